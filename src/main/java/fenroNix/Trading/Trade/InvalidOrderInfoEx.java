/*
 * Builds a user-facing error text for an InvalidOrderInfo. GetErrorMessage is a stateless static
 * helper that switches on the info's reason and looks up the localized text through the given
 * AppLocalizer. For price and limit reasons it appends the value, formatted with the order's
 * format string, using the app locale.
 */
package fenroNix.Trading.Trade;

import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Localization.AppLocalizer;
import fenroNix.Trading.Localization.LocalizationId;

/** 
 Extention methods for invalid order info
*/
public final class InvalidOrderInfoEx
{/** 
 Gets Error Message for invalid order info
 
 @param info Invalid order info
 @param localizer localizer to use
 @return error message
*/
public static String GetErrorMessage(InvalidOrderInfo info, AppLocalizer localizer)
{
	// Starts empty, so a null info, an order marked valid, or an unhandled reason all yield an
	// empty string.
	String errorMsg = "";
	// The null check must come first, because getValidOrder would throw on a null info. A valid
	// order gets no message even if a reason is set.
	if (info != null && info.getValidOrder() == false)
	{
		// Switching on an enum throws NullPointerException if the reason was set to null. The
		// InvalidOrderInfo constructor otherwise defaults it to the first enum constant.
		switch (info.getReason())
		{

			case QuantityGreaterThanMaxQuantity:
				errorMsg = localizer.GetString(LocalizationId.QuantityGreaterThanMaxOrderQuantity);
				break;
			case QuantityLesserThanMinQuantity:
				errorMsg = localizer.GetString(LocalizationId.QuantityLessThanMinOrderQuantity);
				break;
			case EditContingentOrderNotAllowedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.EditContingentOrderNotAllowedInThisSession);
				break;
			case LimitPriceShouldBeGreaterThanOrEqualTo:
				// The four price-bound cases share one layout: the localized prefix, a space, then
				// getFormattedValue. That value is formatted with an empty format string when the
				// info has no order.
				errorMsg = String.format(LanguageSetting.getAppLocale(),"%1$s %2$s",localizer.GetString(LocalizationId.LimitPriceShouldBeGreaterThanOrEqualTo),info.getFormattedValue());
				break;
			case LimitPriceShouldBeLessThanOrEqualTo:
				errorMsg = String.format(LanguageSetting.getAppLocale(),"%1$s %2$s",localizer.GetString(LocalizationId.LimitPriceShouldBeLessThanOrEqualTo),info.getFormattedValue());
				break;
			case StopPriceShouldBeGreaterThanOrEqualTo:
				errorMsg = String.format(LanguageSetting.getAppLocale(),"%1$s %2$s",localizer.GetString(LocalizationId.StopPriceShouldBeGreaterThanOrEqualTo),info.getFormattedValue());
				break;
			case StopPriceShouldBeLessThanOrEqualTo:
				errorMsg = String.format(LanguageSetting.getAppLocale(),"%1$s %2$s",localizer.GetString(LocalizationId.StopPriceShouldBeLessThanOrEqualTo),info.getFormattedValue());
				break;
			case QuantityNotInStep:
				// This case passes the raw double rather than the formatted value, so %s prints it
				// through Double's string form, for example a step of 100 shows as "100.0".
				errorMsg = String.format(LanguageSetting.getAppLocale(),	"%1$s %2$s",localizer.GetString(LocalizationId.QuantityShouldBeInMultiplesOf), info.getValue());
				break;
			case InvalidPrice:
				errorMsg = localizer.GetString(LocalizationId.InvalidPrice);
				break;
			case InvalidTick:
				errorMsg = localizer.GetString(LocalizationId.InvalidTick);
				break;
			case NotEnoughFreeMargin:
				errorMsg = localizer.GetString(LocalizationId.NotEnoughFreeMarginUnableToTrade);
				break;
			case EquityHit:
				errorMsg = localizer.GetString(LocalizationId.EquityStopReached);
				break;
			case AccountSuspended:
				errorMsg = localizer.GetString(LocalizationId.AccountSuspended);
				break;
			case NoTradeAccess:
				errorMsg = localizer.GetString(LocalizationId.AccountDoesNotHaveTradeAccess);
				break;
			case SymbolCannotBeTradedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.SymbolCannotBeTradedInThisSession);
				break;
			case SymbolNotTradable:
				errorMsg = localizer.GetString(LocalizationId.SymbolNotTradable);
				break;
			case NewBracketOrderNotAllowedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.NewBracketOrderNotAllowedInThisSession);
				break;
			case NewContingentOrderNotAllowedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.NewContingentOrderNotAllowedInThisSession);
				break;
			case NewMarketMakerQuoteNotAllowedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.NewMarketMakerQuoteNotAllowedInThisSession);
				break;
			case NewMarketOrderNotAllowedInThisSession:
				errorMsg = localizer.GetString(LocalizationId.NewMarketOrderNotAllowedInThisSession);
				break;
			case OffsetPositionNotAllowedAccountNotInHedge:
				errorMsg = localizer.GetString(LocalizationId.OffsetPositionNotAllowedAccountNotInHedge);
				break;
			case OffsetPositionNotAllowedInthisSession:
				errorMsg = localizer.GetString(LocalizationId.OffsetPositionNotAllowedInthisSession);
				break;
			case ContingentPriceShouldBeInDailyLimits:
				// The layout is the message, a line break, then DownLimit:value, a tab, then
				// UpLimit:value2. This means value carries the lower bound and value2 the upper
				// bound.
				errorMsg = String.format(LanguageSetting.getAppLocale(),"%1$s \n %2$s:%3$s \t%4$s:%5$s", localizer.GetString(LocalizationId.ContingentPriceShouldBeInDailyLimits), localizer.GetString(LocalizationId.DownLimit),
								info.getFormattedValue(), localizer.GetString(LocalizationId.UpLimit), info.getFormattedValue2());
				break;
		// Any reason not listed here leaves the message empty.
		default:
				break;

		}
	}
	return errorMsg;
}
}
