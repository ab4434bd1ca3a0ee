package fenroNix.Trading.Trade;

/** 
 Raised when an order's status changes
*/
public class OrderStatusEventArgs extends OrderEventArgsBase
{
	public OrderStatusEventArgs()
	{
	}
	public OrderStatusEventArgs(Order order)
	{
		super(order);
	}
	/** 
	 Gets or sets the order; null when the order carried is not a Order
	*/
	public Order getOrder()
	{
		IOrder od = getOrderCore();
		return (od instanceof Order) ? (Order) od : null;
	}
	public void setOrder(Order value)
	{
		setOrderCore(value);
	}
}
