/*
 * Scans an int array for its smallest value; empty arrays throw.
 */
package fenroNix.Utils;

public final class ArrayHelper {
	public static int FindMinimumofArray(int[] values) {
		int minimum = values[0];
		for (int value : values) {
			minimum = Math.min(minimum, value);
		}
		return minimum;
	}
}
