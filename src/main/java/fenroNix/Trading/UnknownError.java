/*
 * Names four currency setup errors; the constants carry no extra values.
 */
package fenroNix.Trading;

public enum UnknownError {
	AccountCurrencyNotSet,
	PayGateCurrencyNotSet,
	SystemCurrencyNotSet,
	CurrencyNotMatchingWithSystemCurrency
}
