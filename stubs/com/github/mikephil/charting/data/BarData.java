// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: the data sets a BarChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    public final List<BarDataSet> dataSets = new ArrayList<>();
    public float barWidth = 0.85f;

    /** Bar width in x units (1 unit between neighbouring x values). */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void addDataSet(BarDataSet set) {
        dataSets.add(set);
    }
}
