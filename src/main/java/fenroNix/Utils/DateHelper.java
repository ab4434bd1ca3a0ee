/*
 * Formats dates and parses date text with SimpleDateFormat in the app locale, making a new
 * formatter on each call.
 */
package fenroNix.Utils;

import fenroNix.LanguageSetting.LanguageSetting;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
	public static String DateFormatter(Date date, String pattern) {
		// A null date formats as empty text rather than throwing.
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, LanguageSetting.getAppLocale()).format(date);
	}

	public static String DateTimeFormatter(Date date) {
		return DateFormatter(date, "MM-dd-yyyy HH:mm:ss");
	}

	/**
	 * Null when the text does not match the pattern.
	 */
	public static Date TryParseDate(String value, String pattern) {
		if (value == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, LanguageSetting.getAppLocale());
			// Strict parsing refuses out-of-range fields such as month 13, and the index check
			// below also refuses text left over after the match.
			format.setLenient(false);
			String text = value.trim();
			ParsePosition position = new ParsePosition(0);
			Date result = format.parse(text, position);
			if (result == null || position.getIndex() != text.length()) {
				throw new ParseException(text, position.getIndex());
			}
			return result;
		} catch (ParseException ex) {
			return null;
		}
	}
}
