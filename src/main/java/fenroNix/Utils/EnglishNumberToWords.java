/*
 * Builds the words by recursion: below a thousand from the units and tens tables, above that by
 * splitting off the largest fitting scale and converting its count and remainder alike.
 */
package fenroNix.Utils;

/**
 * Writes a whole number in English words: 1234 gives "one thousand two hundred thirty four".
 */
public final class EnglishNumberToWords {
	private static final String[] units = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
			"nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
			"nineteen" };
	private static final String[] tens = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
			"ninety" };
	private static final long[] scales = { 1000000000000L, 1000000000L, 1000000L, 1000L };
	private static final String[] scaleNames = { "trillion", "billion", "million", "thousand" };

	public static String convert(long number) {
		if (number < 0) {
			return "minus " + convert(-number);
		}
		if (number < 20) {
			return units[(int) number];
		}
		if (number < 100) {
			// Example: 45 gives tens[4] "forty" plus units[5] "five", while 40 drops the trailing
			// part.
			return tens[(int) (number / 10)] + (number % 10 == 0 ? "" : " " + units[(int) (number % 10)]);
		}
		if (number < 1000) {
			return units[(int) (number / 100)] + " hundred" + (number % 100 == 0 ? "" : " " + convert(number % 100));
		}
		// Scales run largest first, so the first that fits is used: 2,005,000 gives convert(2)
		// "million" then convert(5,000).
		for (int index = 0; index < scales.length; index++) {
			if (number >= scales[index]) {
				long rest = number % scales[index];
				return convert(number / scales[index]) + " " + scaleNames[index] + (rest == 0 ? "" : " " + convert(rest));
			}
		}
		return "";
	}
}
