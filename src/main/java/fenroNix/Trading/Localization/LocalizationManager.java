/*
 * Holds the process-wide IResources used to look up texts; it is null until setCurrent is called.
 */
package fenroNix.Trading.Localization;

public final class LocalizationManager {
	private static IResources current;

	public static IResources getCurrent() {
		return current;
	}

	public static void setCurrent(IResources value) {
		current = value;
	}
}
