/*
 * Turns a ServerError reported by the server into the LocalizationId of a message to show. IsError
 * decides whether the error is a failure at all, and TryParseOrDefault maps each known failure to
 * its own message and every other failure to a fallback id.
 */
package fenroNix.Adapters.Tasks;

import fenroNix.Amp.Errors.ServerError;
import fenroNix.Trading.Localization.LocalizationId;

/**
 * Maps server errors to localized message ids.
 */
public final class ServerErrorEx {

    private ServerErrorEx() {
    }

    /**
     * True for an error that reports a failure, that is anything but null, None and
     * OperationSucceeded.
     */
    public static boolean IsError(ServerError error) {
        return error != null && error != ServerError.None && error != ServerError.OperationSucceeded;
    }

    /**
     * The message id of the error. Success (None, OperationSucceeded) gives None; errors without a
     * message of their own give OrderCannotBeProcessedPleaseTryAgain.
     */
    public static LocalizationId TryParseOrDefault(ServerError error) {
        return TryParseOrDefault(error, LocalizationId.OrderCannotBeProcessedPleaseTryAgain);
    }

    /**
     * Callers choose the fallback for failures that have no message of their own. Success and null
     * still give LocalizationId.None, never the fallback.
     */
    public static LocalizationId TryParseOrDefault(ServerError error, LocalizationId defaultValue) {
        // Checking IsError first also keeps null out of the switch, where switching on a null enum
        // would throw NullPointerException.
        if (!IsError(error)) {
            return LocalizationId.None;
        }
        switch (error) {
            case InvalidRequest:
                // InvalidRequest is shown to the user as a price change, not by a message named
                // after it.
                return LocalizationId.PriceChangedPleaseTryAgain;
            case InstrumentOrContractDisabled:
                return LocalizationId.InstrumentOrContractDisabled;
            case ContractNotActive:
                return LocalizationId.ContractNotActive;
            case ContractExpiredOrLocked:
                return LocalizationId.ContractExpiredOrLocked;
            case NotEnoughFreeMargin:
                return LocalizationId.NotEnoughFreeMargin;
            case AccountAccessDenied:
                return LocalizationId.InvalidAccountAccess;
            case AmountGreaterThanMaxContractAmount:
                return LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerContract;
            case AmountGreaterThanMaxOrderAmount:
                return LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerOrder;
            case AmountLessThanMinOrderAmount:
                return LocalizationId.AmountShouldBeGreaterThanMinAmountPerOrder;
            case NoLivePrice:
                return LocalizationId.InvalidPrice;
            case LoginFailed:
                return LocalizationId.InvalidUsernameOrPassword;
            case LoginDisabled:
                return LocalizationId.LoginDisabled;
            case DemoExpired:
                return LocalizationId.DemoExpired;
            case UnSupportedVersion:
                return LocalizationId.UnSupportedVersionDownloadConfirmation;
            // For example, LoginFailed gives InvalidUsernameOrPassword, while any failure not
            // listed above gives defaultValue.
            default:
                return defaultValue;
        }
    }
}
