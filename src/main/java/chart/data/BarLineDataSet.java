/*
 * Extends DataSet with a bar width query, for any entry type bounded by j_2.
 */
package chart.data;

import x6.j_2;

public interface BarLineDataSet<T extends j_2> extends DataSet<T> {
    int getBarWidth();
}
