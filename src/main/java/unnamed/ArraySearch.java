/*
 * Static linear scans over numeric arrays that find the index of the smallest or largest element,
 * or collect the indices whose values lie within a margin of the minimum or at or under a limit.
 */
package unnamed;

import java.util.Vector;

public final class ArraySearch {

	/**
	 * Only a strictly smaller value moves min, so ties keep the earliest index, and an empty array
	 * yields 0.
	 */
	public static int indexOfMin(final double[] arr) {
		int min = 0;
		for (int i = 0; i < arr.length; i++) {
			final int comparison = arr[i] < arr[min] ? -1 : (arr[i] == arr[min] ? 0 : 1);
			if (comparison < 0) {
				min = i;
			}
		}
        return min;
    }

	// Returns the index of the largest value.
    public static int indexOfMax(final float[] arr) {
		int max = 0;
		for (int i = 0; i < arr.length; i++) {
			final int comparison = arr[i] > arr[max] ? 1 : (arr[i] == arr[max] ? 0 : -1);
			if (comparison > 0) {
				max = i;
			}
		}
        return max;
    }

    public static Vector<Integer> indicesNearMin(final double[] array, final float marg) {
		final int minIndex = indexOfMin(array);
		final Vector<Integer> result = new Vector<Integer>();
		result.add(minIndex);
		for (int i = 0; i < array.length; i++) {
			// Example: for {3, 1, 1.5} with marg 0.5, the result is {1, 2}, since 1.5 - 0.5 <= 1;
			// the minimum's index is added first.
			if (i != minIndex && array[i] - marg <= array[minIndex]) {
				result.add(i);
			}
		}
        return result;
    }

    public static Vector<Integer> indicesAtMost(final double[] arr, final float maxValue) {
        final Vector<Integer> result = new Vector<>();
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] <= maxValue) {
				result.add(i);
			}
		}
        return result;
    }

}
