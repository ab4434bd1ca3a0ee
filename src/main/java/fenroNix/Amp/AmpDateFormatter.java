package fenroNix.Amp;

import fenroNix.LanguageSetting.LanguageSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AmpDateFormatter {

	/** 
	 * Converts a date to the AMP format yyyyMMddHHmmss, e.g. 20151010100000. No date (null) is
	 * written as 00010101000000, which ConvertStringToDateFormat reads back as null.
	 * @param DateToConvert Date to convert
	 * @return Date in yyyyMMddHHmmss format
	 */
	public static String ConvertDateToAmpFormat(Date DateToConvert) {
		if (DateToConvert == null) {
			return "00010101000000";
		}
		String formatPattern = "yyyyMMddHHmmss";
		SimpleDateFormat formatter ;
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe, so
		// one shared instance could garble concurrent results.
		formatter = new SimpleDateFormat(formatPattern, LanguageSetting.getAppLocale());
		String dateStr = formatter.format(DateToConvert);
		return dateStr;
	}

	/** 
	 * Converts a date to the AMP time format hh\:mm\:ss.
	 * @param DateToConvert Date to convert
	 * @return Date in hh\:mm\:ss format
	 */
	public static String ConvertDateToTimeOnlyAmpFormat(Date DateToConvert) {
		// HH is the 24-hour clock and the colons are plain separators, so 13:05:00 stays
		// 13:05:00.
		String formatPattern = "HH:mm:ss";
		SimpleDateFormat formatter ;
		formatter = new SimpleDateFormat(formatPattern, LanguageSetting.getAppLocale());
		String dateStr = formatter.format(DateToConvert);		return dateStr;
	}

	/** 
	 * Parses an AMP date string of format yyyyMMddHHmmss.
	 * Returns null for null, for 00010101000000 and for values that cannot be parsed.
	 * @param DateToConvert String date value to Convert
	 * @return Date value
	 */
	public static Date ConvertStringToDateFormat(String DateToConvert) {
		String formatPattern = "yyyyMMddHHmmss";
		SimpleDateFormat formatter ;
		formatter = new SimpleDateFormat(formatPattern, LanguageSetting.getAppLocale());
		Date dteRetyrn = null;

		// The minimum date value counts as no date and returns null instead of being parsed.
		if ((DateToConvert != null) && (!DateToConvert.equalsIgnoreCase("00010101000000"))) {
			try {
				// The formatter is lenient, so a month of 13 rolls into the next year, and text
				// after the 14 digits is ignored. A parse failure leaves the result null.
				dteRetyrn = formatter.parse(DateToConvert);
			} catch (ParseException e) {
			}
		}

		return dteRetyrn;
	}

	/** 
	 * Parses an AMP data set date string of format yyyy-MM-dd'T'HH:mm:ss.
	 * Returns null for null, for 0001-01-01T00:00:00 and for values that cannot be parsed.
	 * @param DateToConvert String date values to Convert
	 * @return Date value
	 */
	public static Date ConvertStringToDateFormatDataSet(String DateToConvert) {
		String formatPattern = "yyyy-MM-dd'T'HH:mm:ss";
		SimpleDateFormat formatter ;
		formatter = new SimpleDateFormat(formatPattern, LanguageSetting.getAppLocale());
		Date dteRetyrn = null;
		if ((DateToConvert != null) && (!DateToConvert.equalsIgnoreCase("0001-01-01T00:00:00"))) {
			try {
				dteRetyrn = formatter.parse(DateToConvert);
			} catch (ParseException e) {
			}
		}
		return dteRetyrn;
	}

	/** 
	 * Parses an AMP date string of format yyyyMMdd.
	 * Returns null for null and for values that cannot be parsed.
	 * @param DateToConvert String date value
	 * @return Return date value
	 */
	public static Date ConvertStringToDateOnlyFormat(String DateToConvert) {
		String formatPattern = "yyyyMMdd";
		SimpleDateFormat formatter ;
		formatter = new SimpleDateFormat(formatPattern, LanguageSetting.getAppLocale());
		Date dteRetyrn = null;
		// There is no minimum-date check here, so 00010101 parses to a real Date.
		if (DateToConvert == null) {
			return null;
		}
		try {
			dteRetyrn = formatter.parse(DateToConvert);
		} catch (ParseException e) {
		}
		return dteRetyrn;
	}

}
