// Stand-in for MPAndroidChart (no registry serves it): the chart's x axis; its labels are always
// drawn above the bars (TOP, the one position the app sets).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP
    }

    public void setPosition(XAxisPosition position) {
    }
}
