// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: a y axis; its minimum and top
// space set the bars' scale.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public float spaceTop = 10f;

    /** Room above the highest bar, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }
}
