/*
 * Holds counters for sampled values. Only total and count are readable from outside; both start at
 * 0, and nothing in this class changes them.
 */
package app.stats;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
	int[] values = null;
	int count = 0;
	int total = 0;
	int maxValue, minValue, peak, samples, sum;
	List<Bucket> buckets = new ArrayList<Bucket>();
	Bucket current;
	boolean active;
	int width, height;

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

}
