package fenroNix.Utils;

import fenroNix.LanguageSetting.LanguageSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
	public static String DateFormatter(Date date, String pattern) {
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
			return new SimpleDateFormat(pattern, LanguageSetting.getAppLocale()).parse(value.trim());
		} catch (ParseException ex) {
			return null;
		}
	}
}
