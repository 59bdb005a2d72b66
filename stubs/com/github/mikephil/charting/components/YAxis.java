// Stand-in for MPAndroidChart (no registry serves it): a value axis of the chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
