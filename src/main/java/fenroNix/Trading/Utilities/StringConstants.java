package fenroNix.Trading.Utilities;

public final class StringConstants {
	/**
	 * The format that shows a price with the given number of decimals, e.g. "%.4f" for 4.
	 */
	public static String FixedNumberformat(byte decimals) {
		return "%." + decimals + "f";
	}
}
