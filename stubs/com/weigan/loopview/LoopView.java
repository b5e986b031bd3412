// Stand-in for weigan LoopView (com.weigan.loopview), not served: a wheel of text items built on NumberPicker.
// NumberPicker always shows three rows at its own spacing, so the visible count and line spacing are not applied.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {
    private int initPosition;
    private boolean loop = true;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        int size = items == null ? 0 : items.size();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(size - 1, 0));
        setDisplayedValues(size == 0 ? new String[]{""} : items.toArray(new String[0]));
        setValue(Math.min(initPosition, getMaxValue()));
        setWrapSelectorWheel(loop);
    }

    public void setItemsVisibleCount(int count) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void setInitPosition(int position) {
        initPosition = position;
    }

    /** In sp. */
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    public void setNotLoop() {
        loop = false;
        setWrapSelectorWheel(false);
    }

    public void setListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    /** Moves the wheel without telling the listener. */
    public void setCurrentPosition(int position) {
        setValue(Math.max(0, Math.min(position, getMaxValue())));
    }
}
