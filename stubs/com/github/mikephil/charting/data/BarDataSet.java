// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: bars of one colour with
// their value labels; BarChart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    public final List<BarEntry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 17f;
    public IValueFormatter valueFormatter;
    public boolean drawValues = true;
    public float barBorderWidth;
    public int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** In dp, as the library takes it. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /** In dp; the border is drawn in the bar's colour. */
    public void setBarBorderWidth(float width) {
        this.barBorderWidth = width;
    }

    /** Alpha (0-255) of the shade laid over a highlighted bar; 0 draws none. */
    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }
}
