package fenroNix.Trading.Trade;

/** 
 Raised when an open position changes
*/
public class PositionStatusEventArgs extends OrderEventArgsBase
{
	public PositionStatusEventArgs()
	{
	}
	public PositionStatusEventArgs(OpenOrder order)
	{
		super(order);
	}
	/** 
	 Gets or sets the order; null when the order carried is not a OpenOrder
	*/
	public OpenOrder getOrder()
	{
		IOrder od = getOrderCore();
		return (od instanceof OpenOrder) ? (OpenOrder) od : null;
	}
	public void setOrder(OpenOrder value)
	{
		setOrderCore(value);
	}
}
