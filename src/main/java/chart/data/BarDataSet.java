/*
 * Adds bar-specific queries to a bar/line data set of c_2 entries: count, spacing, stack sizes,
 * value placement and labels.
 */
package chart.data;

import x6.c_2;

public interface BarDataSet extends BarLineDataSet<c_2> {
    int getBarCount();

    float getBarSpacePercent();

    int getStackSize();

    int getMaxStackSize();

    int getValueCount();

    boolean isDrawValueAboveBar();

    String[] getLabels();
}
