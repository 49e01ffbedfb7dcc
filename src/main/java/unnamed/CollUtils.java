/*
 * Smallest and largest value of an int array; an empty array gives Integer.MAX_VALUE and
 * Integer.MIN_VALUE.
 */
package unnamed;

class CollUtils {
	static int min(int[] values) {
		int min = Integer.MAX_VALUE;
		for (int v : values)
			min = Math.min(min, v);
		return min;
	}

	static int max(int[] values) {
		int max = Integer.MIN_VALUE;
		for (int v : values)
			max = Math.max(max, v);
		return max;
	}
}
