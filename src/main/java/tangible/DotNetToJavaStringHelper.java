/*
 * Checks strings for null or empty, and joins arrays while tolerating a null array and null
 * elements.
 */
package tangible;

public final class DotNetToJavaStringHelper {
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}

	public static String join(String separator, String[] stringArray) {
		if (stringArray == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (int index = 0; index < stringArray.length; index++) {
			if (index > 0) {
				result.append(separator);
			}
			// A null element adds nothing but its separator is kept, so {"a", null, "b"} joined
			// with "," gives "a,,b".
			if (stringArray[index] != null) {
				result.append(stringArray[index]);
			}
		}
		return result.toString();
	}
}
