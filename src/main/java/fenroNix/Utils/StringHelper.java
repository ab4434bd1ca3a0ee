package fenroNix.Utils;

import fenroNix.LanguageSetting.LanguageSetting;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public final class StringHelper {
	/**
	 * Formats a number with a printf format such as "%10.4f".
	 */
	public static String FormatNumber(String format, double value) {
		return String.format(LanguageSetting.getAppLocale(), format, value);
	}

	/**
	 * As FormatNumber(format, value); with separator on, the whole part is grouped by the given
	 * DecimalFormat pattern (e.g. "#,##0") and the fraction is kept as the format made it.
	 */
	public static String FormatNumber(String format, double value, boolean thousandSeparator, String pattern) {
		String formatted = FormatNumber(format, value).trim();
		if (!thousandSeparator || Double.isNaN(value) || Double.isInfinite(value)) {
			return formatted;
		}
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(LanguageSetting.getAppLocale());
		int point = formatted.indexOf(symbols.getDecimalSeparator());
		String whole = point < 0 ? formatted : formatted.substring(0, point);
		String fraction = point < 0 ? "" : formatted.substring(point);
		try {
			boolean negative = whole.startsWith("-");
			long number = Long.parseLong(negative ? whole.substring(1) : whole);
			return (negative ? "-" : "") + new DecimalFormat(pattern, symbols).format(number) + fraction;
		} catch (NumberFormatException ex) {
			return formatted;
		}
	}

	public static String formatAmountValue(double value, String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(LanguageSetting.getAppLocale())).format(value);
	}

	/**
	 * Splits on the literal separator and keeps empty parts.
	 */
	public static String[] Split(String value, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = value.indexOf(separator, start)) >= 0) {
			parts.add(value.substring(start, index));
			start = index + separator.length();
		}
		parts.add(value.substring(start));
		return parts.toArray(new String[0]);
	}

	/**
	 * Splits on the literal separator and drops empty parts.
	 */
	public static String[] SplitRemoveEmptyEntries(String value, String separator) {
		List<String> parts = new ArrayList<String>();
		for (String part : Split(value, separator)) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Splits on a regular expression and drops empty parts.
	 */
	public static String[] SplitRemoveEmptyEntries2(String value, String regex) {
		List<String> parts = new ArrayList<String>();
		for (String part : value.split(regex)) {
			if (part.length() > 0) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[0]);
	}

	public static String[] SplitRemoveEmptyEntries(String value, char separator) {
		return SplitRemoveEmptyEntries(value, String.valueOf(separator));
	}

	public static byte[] ConvertStringToBytes(String value, String encoding) {
		try {
			return value.getBytes(encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalArgumentException(encoding, ex);
		}
	}

	public static String ConvertBytesToString(byte[] value, String encoding) {
		try {
			return new String(value, encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalArgumentException(encoding, ex);
		}
	}
}
