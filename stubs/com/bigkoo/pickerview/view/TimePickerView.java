// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served: wheels for the year, month, day,
// hour, minute and second columns switched on by the type; returnData() reports the chosen date, kept within
// the range, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        int firstYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int lastYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        int[] min = {firstYear, 1, 1, 0, 0, 0};
        // The day wheel always runs from 1 to 31 and the month wheel from 1 to 12, whatever the
        // month or the range ends. The library fits the days to the month and limits the months
        // and days in the first and last years. Here only returnData brings the day and the range
        // back into line.
        int[] max = {lastYear, 12, 31, 23, 59, 59};
        Calendar shown = clamp(date);
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            final String label = labels[i] == null ? "" : labels[i];
            NumberPicker wheel = newWheel();
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(shown.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (!centerLabel) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            wheels[i] = wheel;
            row.addView(wheel, wheelParams());
            if (centerLabel && !label.isEmpty()) {
                TextView text = new TextView(context);
                text.setText(label);
                text.setTextColor(textColorCenter);
                row.addView(text);
            }
        }
        return row;
    }

    private Calendar clamp(Calendar value) {
        Calendar c = (Calendar) (value != null ? value : Calendar.getInstance()).clone();
        if (startDate != null && c.before(startDate)) {
            c = (Calendar) startDate.clone();
        }
        if (endDate != null && c.after(endDate)) {
            c = (Calendar) endDate.clone();
        }
        return c;
    }

    @Override
    public void returnData() {
        Calendar chosen = clamp(date);
        chosen.set(Calendar.MILLISECOND, 0);
        int day = wheels[2] != null ? wheels[2].getValue() : chosen.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                chosen.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (listener != null) {
            listener.onTimeSelect(clamp(chosen).getTime(), clickView);
        }
    }
}
