/*
 * Specialises DataSet to k_2 entries and declares no methods of its own.
 */
package chart.data;

import x6.k_2;

public interface PieDataSet extends DataSet<k_2> {
}
