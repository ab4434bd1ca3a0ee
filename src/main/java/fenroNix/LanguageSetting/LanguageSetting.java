package fenroNix.LanguageSetting;

import java.util.Locale;

/**
 * The locale that numbers and dates are formatted and parsed in. It stays English whatever
 * language the screens show, so that prices and amounts read back the same way.
 */
public final class LanguageSetting {
	public static Locale getAppLocale() {
		return Locale.ENGLISH;
	}
}
