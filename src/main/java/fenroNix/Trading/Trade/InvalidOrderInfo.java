package fenroNix.Trading.Trade;

import fenroNix.Utils.StringHelper;

/** 
 Contains information regarding why an order is invalid
*/
public class InvalidOrderInfo
{
	/** 
	 Order that caused invalid response
	*/
	private Order order;
	/** 
	 Invalid Reason
	*/
	private OrderInvalidReason reason;
	/** 
	 Value associated to the order invalid reason
	*/
	private double value;
	/** 
	 Additional Value
	*/
	private double value2;
	/** 
	 Does original order is valid
	*/
	private boolean validOrder;
	/** 
	 Gets original order
	*/
	public final Order getOrder()
	{
		return order;
	}
	public final void setOrder(Order value)
	{
		order = value;
	}
	/** 
	 Gets reason the order was invalid
	*/
	public final OrderInvalidReason getReason()
	{
		return reason;
	}
	public final void setReason(OrderInvalidReason value)
	{
		reason = value;
	}
	/** 
	 Gets/Sets value returned with invalid order message
	*/
	public final double getValue()
	{
		return value;
	}
	public final void setValue(double value)
	{
		this.value = value;
	}
	/** 
	 Gets/ Sets additional value
	*/
	public final double getValue2()
	{
		// For ContingentPriceShouldBeInDailyLimits, the error message shows value as the down
		// limit and value2 as the up limit.
		return value2;
	}
	public final void setValue2(double value)
	{
		value2 = value;
	}
	/** 
	 Gets or Sets Valid order
	*/
	public final boolean getValidOrder()
	{
		return validOrder;
	}
	public final void setValidOrder(boolean value)
	{
		validOrder = value;
	}
	/** 
	 Gets the string representation of value if present in provided number format
	*/
	public final String getFormattedValue()
	{
		// With no order set, an empty format string is passed instead of the order's format.
		return StringHelper.FormatNumber((order != null) ? order.getFormatString() : "", value);
	}
	/** 
	 Gets string representation of value2 present in provided number format
	*/
	public final String getFormattedValue2()
	{
		return StringHelper.FormatNumber((order != null) ? order.getFormatString() : "", value2);
	}
	
	public InvalidOrderInfo() {
		// The default reason is the first declared constant of OrderInvalidReason.
		reason = OrderInvalidReason.values()[0];
	}
}
