package fenroNix.Trading.Validation;

import fenroNix.Trading.Trade.InvalidOrderInfo;

/**
 * Validates a new or edited order against its account and its symbol's settings. The checks run
 * in order: basics, account access and symbol status, session rules, quantity, contingent price,
 * free margin; the first failure stops the rest. A failed rule throws an OrderValidationException
 * whose info carries the reason (with ThrowError set, the default), otherwise false is returned.
 */
public class OrderValidator extends Validator {
    private static OrderValidator defaultValidator;

    public static OrderValidator getDefault() {
        if (defaultValidator == null) {
            defaultValidator = new OrderValidator();
        }
        return defaultValidator;
    }

    public OrderValidator() {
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

        if (!OrderValidationHelper.CheckAccountAcccessAndInstrumentStatus(orderInfo, invalid, throwError)) {
            return false;
        }
        if (!OrderValidationHelper.CheckSymbolSessionSettings(orderInfo, invalid, throwError)) {
            return false;
        }
        if (!OrderValidationHelper.VerifyOrderQuantity(orderInfo, invalid, throwError)) {
            return false;
        }
        if (!OrderValidationHelper.VerifyContingentPrice(orderInfo, invalid, throwError)) {
            return false;
        }
        if (!OrderValidationHelper.VerifyFreeMargin(orderInfo, invalid, throwError)) {
            return false;
        }
        return true;
    }
}
