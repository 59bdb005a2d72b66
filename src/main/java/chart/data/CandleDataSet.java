/*
 * Adds body spacing and shadow width queries to BarLineDataSet, which it extends as a raw type.
 */
package chart.data;

public interface CandleDataSet extends BarLineDataSet {
    int getBodySpace();

    int getShadowWidth();
}
