// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), not served: the chart's drawing area,
// handed to value formatters (the project's formatters read nothing from it).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
