/*
 * Static helpers for binary option reject reasons. IsValid tells whether a reason is set at all.
 * GetBOOrderRejectReason maps a reason to the localization id of the message to show, falling back
 * to a caller-chosen default or to a generic try-again message.
 */
package fenroNix.Trading.BinaryOptions;

import fenroNix.Trading.Localization.LocalizationId;

public final class BinaryOptionOrderRejectReasonEx {
    public static boolean IsValid(BinaryOptionOrderRejectReason RejectReason)
    {
        // Only None counts as no reason, so every other value, including ones the mapping below
        // does not handle, is reported as valid.
        return RejectReason != BinaryOptionOrderRejectReason.None;
    }
    public static LocalizationId GetBOOrderRejectReason(BinaryOptionOrderRejectReason RejectReason)
    {
        // Uses OrderCannotBeProcessedPleaseTryAgain as the fallback when the caller gives no
        // default.
        return GetBOOrderRejectReason(RejectReason, LocalizationId.OrderCannotBeProcessedPleaseTryAgain);
    }
    public static LocalizationId GetBOOrderRejectReason(BinaryOptionOrderRejectReason RejectReason,LocalizationId defaultValue)
    {
        // Starts at None so that any reason without a case falls through to the default below.
        LocalizationId boOrderRejectReasonString = LocalizationId.None;
        // A null reason makes this enum switch throw NullPointerException.
        switch (RejectReason)
        {
            case InvalidRequest:
                // An invalid request is shown to the user as a price-changed message rather than a
                // separate invalid-request text.
                boOrderRejectReasonString = LocalizationId.PriceChangedPleaseTryAgain;
                break;
            case InstrumentOrContractDisabled:
                boOrderRejectReasonString = LocalizationId.InstrumentOrContractDisabled;
                break;
            case ContractNotActive:
                boOrderRejectReasonString = LocalizationId.ContractNotActive;
                break;
            case ContractExpiredOrLocked:
                boOrderRejectReasonString = LocalizationId.ContractExpiredOrLocked;
                break;
            case NotEnoughFreeMargin:
                boOrderRejectReasonString = LocalizationId.NotEnoughFreeMargin;
                break;
            case AccessDeniedForAccount:
                boOrderRejectReasonString = LocalizationId.InvalidAccountAccess;
                break;
            case InstrumentDisabled:
                boOrderRejectReasonString = LocalizationId.SymbolDisabled;
                break;
            case AmountGreaterThanMaxContractAmount:
                boOrderRejectReasonString = LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerContract;
                break;
            case AmountGreaterThanMaxOrderAmount:
                boOrderRejectReasonString = LocalizationId.AmountShouldNotBeMoreThanMaxAmountPerOrder;
                break;
            case AmountLessThanMinOrderAmount:
                boOrderRejectReasonString = LocalizationId.AmountShouldBeGreaterThanMinAmountPerOrder;
                break;
            default:
                break;
        }
        // Example: NotEnoughFreeMargin maps to NotEnoughFreeMargin, while None or an unmapped
        // reason returns defaultValue. If defaultValue is itself None, None is returned.
        if (boOrderRejectReasonString == LocalizationId.None)
        {
            boOrderRejectReasonString = defaultValue;
        }

        return boOrderRejectReasonString;
    }
}
