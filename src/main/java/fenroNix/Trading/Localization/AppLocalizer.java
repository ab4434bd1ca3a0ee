/*
 * Holds a shared, lazily created localizer that resolves LocalizationId values to strings through
 * a resource manager. When no manager is set, it falls back to LocalizationManager.getCurrent().
 */
package fenroNix.Trading.Localization;

public class AppLocalizer {
	private static AppLocalizer defaultLocalizer;
	private IResources manager;
	private int formatPrecision = 4;
	public static AppLocalizer getDefault() {
		if (defaultLocalizer == null) {
			defaultLocalizer = new AppLocalizer();
		}
		return defaultLocalizer;
	}

	public final int getFormatPrecision() {
		return formatPrecision;
	}

	public final void setFormatPrecision(int value) {
		formatPrecision = value;
	}

	public final IResources getManager() {
		if (manager == null) {
			return LocalizationManager.getCurrent();
		}
		
		return manager;
	}


	
	public String GetString(LocalizationId id) {
		// None short-circuits to an empty string without consulting any manager.
		if (id == LocalizationId.None) {
			return "";
		} else {
			return getManager().GetString(id);
		}
	}

}
