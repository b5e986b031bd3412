// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served: configures an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView<Object> view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView<>(context, listener);
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        view.layoutRes = res;
        view.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        view.contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        view.setSelectOptions(option1);
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        view.setSelectOptions(option1, option2);
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        view.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        view.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        view.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        view.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        view.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        view.submitColor = color;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> OptionsPickerView<T> build() {
        // In this stub, build() returns the view made in the constructor, so builder calls made
        // afterwards still change it; the library's build() makes a new OptionsPickerView each
        // time.
        return (OptionsPickerView<T>) (OptionsPickerView<?>) view;
    }
}
