/*
 * Validates an order by running checks from OrderValidationHelper in a fixed order: the basic
 * checks, then account access and instrument status, then symbol session settings. A single
 * InvalidOrderInfo carrying the order is passed to the later checks. Any runtime exception along
 * the way is rethrown when getThrowError is set and otherwise becomes false.
 */
package fenroNix.Trading.Validation;

import fenroNix.Trading.Trade.InvalidOrderInfo;
import fenroNix.Trading.Trade.Order;

public class OffsetPositionValidator extends Validator
{
    private static OffsetPositionValidator defaultValidator;

    public static OffsetPositionValidator getDefault()
    {
        if (defaultValidator == null){
            defaultValidator = new OffsetPositionValidator();
        }
        return defaultValidator;
    }

    public OffsetPositionValidator()
    {
    }

    @Override
    public boolean Validate(Object obj)
    {
        return Validate(obj instanceof OrderValidationInfo ? (OrderValidationInfo)obj : null);
    }

    public boolean Validate(OrderValidationInfo orderInfo)
    {
        try
        {
            // A null orderInfo fails here with a NullPointerException, which the catch below turns
            // into a rethrow or false.
            Order order = orderInfo.getOrder();
                if (!OrderValidationHelper.ValidateBasics(orderInfo, this.getThrowError()))
                {
                    return false;
                }
                InvalidOrderInfo invalidOrder = new InvalidOrderInfo();

                invalidOrder.setOrder(order);
                // Each check returns false on its own failure, so the first failing check ends
                // validation.
                if (!this.CheckAccountAcccessAndInstrumentStatus(orderInfo, invalidOrder))
                {
                    return false;
                }
                if (!this.CheckSymbolSessionSettings(orderInfo, invalidOrder))
                {
                    return false;
                }
        }
        catch(RuntimeException ex)
        {
            if (this.getThrowError())
            {
                throw ex;
            }
            return false;
        }
        return true;
    }

    protected boolean VerifyOrder(OrderValidationInfo orderInfo, InvalidOrderInfo invalid)
    {

        // With the third argument true, a failed quantity check still passes when invalid reports
        // the order as valid; otherwise it fails.
        if (!OrderValidationHelper.VerifyOrderQuantity(orderInfo, invalid, true))
        {
            if(!invalid.getValidOrder()){
                return false;
            }
                return true;
        }

        return true;
    }

    protected boolean CheckAccountAcccessAndInstrumentStatus(OrderValidationInfo orderInfo, InvalidOrderInfo invalid)
    {
        return OrderValidationHelper.CheckAccountAcccessAndInstrumentStatus(orderInfo, invalid, this.getThrowError());
    }

    protected boolean CheckSymbolSessionSettings(OrderValidationInfo orderInfo, InvalidOrderInfo invalid)
    {
        return OrderValidationHelper.CheckSymbolSessionSettings(orderInfo, invalid, this.getThrowError());
    }
}
