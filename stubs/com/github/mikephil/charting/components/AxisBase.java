// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: axis settings read by BarChart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public float granularity = 1f;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public IAxisValueFormatter valueFormatter;
    public Float axisMinimum;

    /**
     * Only stores the value; the library's setGranularity also switches granularity on.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }
}
