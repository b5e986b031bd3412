// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: the legend. BarChart draws a
// legend entry (form + label) per data set unless the form is NONE.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        NONE, SQUARE
    }

    public LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
