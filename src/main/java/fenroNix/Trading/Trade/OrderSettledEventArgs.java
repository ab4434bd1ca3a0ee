package fenroNix.Trading.Trade;

/** 
 Raised when a position is settled
*/
public class OrderSettledEventArgs extends OrderEventArgsBase
{
	public OrderSettledEventArgs()
	{
	}
	public OrderSettledEventArgs(SettledOrder order)
	{
		super(order);
	}
	/** 
	 Gets or sets the order; null when the order carried is not a SettledOrder
	*/
	public SettledOrder getOrder()
	{
		IOrder od = getOrderCore();
		return (od instanceof SettledOrder) ? (SettledOrder) od : null;
	}
	public void setOrder(SettledOrder value)
	{
		setOrderCore(value);
	}
}
