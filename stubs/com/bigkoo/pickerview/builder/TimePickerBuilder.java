// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served: configures a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final TimePickerView view;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        view = new TimePickerView(context, listener);
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        view.type = type;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        view.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        view.submitColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        view.submitText = text;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        view.cancelText = text;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        view.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        view.startDate = startDate;
        view.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        view.date = date;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        view.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        view.cyclic = cyclic;
        return this;
    }

    public TimePickerView build() {
        // In this stub, build() returns the view made in the constructor, so later setter calls
        // still change it; the library's build() makes a new TimePickerView on each call.
        return view;
    }
}
