// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: the chart's description text
// (the project only switches it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
