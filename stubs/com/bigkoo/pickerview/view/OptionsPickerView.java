// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), not served: one or two linked option wheels;
// returnData() reports the wheels' current indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private int option1, option2;
    private NumberPicker wheel1, wheel2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        refreshWheels();
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        wheel1 = newWheel();
        wheel2 = newWheel();
        row.addView(wheel1, wheelParams());
        row.addView(wheel2, wheelParams());
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = wheel2.getValue();
                refreshWheels();
            }
        });
        refreshWheels();
        return row;
    }

    private void refreshWheels() {
        if (wheel1 == null) {
            return;
        }
        option1 = fill(wheel1, items1, option1);
        List<T> second = items2 != null && option1 < items2.size() ? items2.get(option1) : null;
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        option2 = fill(wheel2, second, option2);
    }

    /** Shows the items on the wheel and returns the selected index, kept within the items. */
    private int fill(NumberPicker wheel, List<T> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        int index = Math.max(0, Math.min(selected, texts.length - 1));
        wheel.setValue(index);
        return index;
    }

    @Override
    public void returnData() {
        if (wheel1 != null) {
            // the wheels' current items, however they were turned; the second kept within the first's items
            option1 = wheel1.getValue();
            option2 = wheel2.getValue();
            refreshWheels();
        }
        if (listener != null) {
            // The third index is always 0, since this stub has no third wheel; the library's
            // setPicker also takes a third level of items and reports its index here.
            listener.onOptionsSelect(option1, option2, 0, clickView);
        }
    }
}
