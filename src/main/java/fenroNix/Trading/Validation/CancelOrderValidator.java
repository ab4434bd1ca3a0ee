package fenroNix.Trading.Validation;

import fenroNix.Trading.Trade.InvalidOrderInfo;

/**
 * Validates cancelling a working (contingent) order: the basics, the account's access and status,
 * and that the symbol's session allows editing contingent orders. Quantity and price are not
 * checked. Failures throw or return false as in OrderValidator.
 */
public class CancelOrderValidator extends Validator {
    private static CancelOrderValidator defaultValidator;

    public static CancelOrderValidator getDefault() {
        if (defaultValidator == null) {
            defaultValidator = new CancelOrderValidator();
        }
        return defaultValidator;
    }

    public CancelOrderValidator() {
    }

    @Override
    public boolean Validate(Object obj) {
        return Validate(obj instanceof OrderValidationInfo ? (OrderValidationInfo) obj : null);
    }

    public boolean Validate(OrderValidationInfo orderInfo) {
        if (!OrderValidationHelper.ValidateBasics(orderInfo, getThrowError())) {
            return false;
        }
        InvalidOrderInfo invalid = new InvalidOrderInfo();
        invalid.setOrder(orderInfo.getOrder());
        boolean throwError = getThrowError();

        // A cancel is judged as an edit of the contingent order, whatever type info it carries.
        orderInfo.setIsCancelContingent(true);
        if (!OrderValidationHelper.CheckAccountAcccessAndInstrumentStatus(orderInfo, invalid, throwError)) {
            return false;
        }
        return OrderValidationHelper.CheckSymbolSessionSettings(orderInfo, invalid, throwError);
    }
}
