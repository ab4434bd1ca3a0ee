/*
 * Each parser narrows Number values directly and otherwise parses the trimmed toString text,
 * turning any runtime failure into the fallback.
 */
package fenroNix.Utils;

import java.math.BigDecimal;

/**
 * Parses values that may be null, text or already a number. Whatever does not parse gives the
 * default: 0 (false for booleans) unless a default is passed.
 */
public final class NumberHelper {
	/**
	 * Null stays null, so the parse calls below throw and fall back to the default.
	 */
	private static String text(Object value) {
		return value == null ? null : value.toString().trim();
	}

	public static int TryParseIntOrDefault(Object value) {
		return TryParseIntOrDefault(value, 0);
	}

	public static int TryParseIntOrDefault(Object value, int defaultValue) {
		if (value instanceof Number) {
			// Numbers are cast, not rounded: a Double 3.9 gives 3, and a Long beyond int range
			// wraps.
			return ((Number) value).intValue();
		}
		try {
			// Text such as "3.5" does not parse as an int and gives the default.
			return Integer.parseInt(text(value));
		} catch (RuntimeException ex) {
			return defaultValue;
		}
	}

	public static double TryParseDoubleOrDefault(Object value) {
		return TryParseDoubleOrDefault(value, 0);
	}

	public static double TryParseDoubleOrDefault(Object value, double defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return Double.parseDouble(text(value));
		} catch (RuntimeException ex) {
			return defaultValue;
		}
	}

	public static double TryParseStringToDouble(String value) {
		return TryParseDoubleOrDefault(value);
	}

	public static int TryParseStringToInt(String value) {
		return TryParseIntOrDefault(value);
	}

	public static boolean TryParseBooleanOrDefault(Object value) {
		String text = text(value);
		if (text == null) {
			return false;
		}
		// Only "true" in any case or "1" count as true; "yes" or "0" give false.
		return text.equalsIgnoreCase("true") || text.equals("1");
	}

	/**
	 * The short, long and byte parsers take no default argument and fall back to 0.
	 */
	public static short TryParseShortOrDefault(Object value) {
		if (value instanceof Number) {
			return ((Number) value).shortValue();
		}
		try {
			return Short.parseShort(text(value));
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static long TryParseLongOrDefault(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return Long.parseLong(text(value));
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static byte TryParseByteOrDefault(Object value) {
		if (value instanceof Number) {
			return ((Number) value).byteValue();
		}
		try {
			return Byte.parseByte(text(value));
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static BigDecimal TryParseBigDecimalOrDefault(Object value, BigDecimal defaultValue) {
		try {
			// Numbers also go through their text here; unparsable text or null gives defaultValue.
			return new BigDecimal(text(value));
		} catch (RuntimeException ex) {
			return defaultValue;
		}
	}
}
