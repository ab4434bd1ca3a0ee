package fenroNix.Trading.Localization;

/**
 * Gives the text of a message id in the current language.
 */
public interface IResources {
	String GetString(LocalizationId id);
}
