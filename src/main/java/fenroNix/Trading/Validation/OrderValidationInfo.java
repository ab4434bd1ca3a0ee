package fenroNix.Trading.Validation;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Trade.IAccount;
import fenroNix.Trading.Trade.Order;

/**
 * An order to validate and how to validate it. With ValidateOverOrderPrice set, contingent price
 * distances are measured from ValidationPrice instead of the market bid and ask.
 */
public class OrderValidationInfo {
    private Order Order;
    private OrderTypeInfo OrderTypeInfo = fenroNix.Trading.Validation.OrderTypeInfo.None;
    private boolean ValidateOverOrderPrice;
    private double ValidationPrice;
    private boolean IsRequiredDealingValidation;
    private boolean IsCancelContingent;
    private boolean IsClosePosition;
    private double RemainingQuantity;

    public final Order getOrder() {
        return Order;
    }

    public final void setOrder(Order value) {
        Order = value;
    }

    /**
     * The order's account; null without an order.
     */
    public final IAccount getAccount() {
        return Order == null ? null : Order.getAccount();
    }

    /**
     * The order's symbol; null without an order.
     */
    public final ISymbol getSymbol() {
        return Order == null ? null : Order.getSymbol();
    }

    public final OrderTypeInfo getOrderTypeInfo() {
        return OrderTypeInfo;
    }

    public final void setOrderTypeInfo(OrderTypeInfo value) {
        OrderTypeInfo = value;
    }

    public final boolean getValidateOverOrderPrice() {
        return ValidateOverOrderPrice;
    }

    public final void setValidateOverOrderPrice(boolean value) {
        ValidateOverOrderPrice = value;
    }

    public final double getValidationPrice() {
        return ValidationPrice;
    }

    public final void setValidationPrice(double value) {
        ValidationPrice = value;
    }

    public final boolean getIsRequiredDealingValidation() {
        return IsRequiredDealingValidation;
    }

    public final void setIsRequiredDealingValidation(boolean value) {
        IsRequiredDealingValidation = value;
    }

    public final boolean getIsCancelContingent() {
        return IsCancelContingent;
    }

    public final void setIsCancelContingent(boolean value) {
        IsCancelContingent = value;
    }

    /**
     * Set for orders that close (part of) a position rather than open one.
     */
    public final boolean getIsClosePosition() {
        return IsClosePosition;
    }

    public final void setIsClosePosition(boolean value) {
        IsClosePosition = value;
    }

    /**
     * Quantity still open on the position being closed; 0 when not given.
     */
    public final double getRemainingQuantity() {
        return RemainingQuantity;
    }

    public final void setRemainingQuantity(double value) {
        RemainingQuantity = value;
    }
}
