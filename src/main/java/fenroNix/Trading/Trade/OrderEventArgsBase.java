package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;

/** 
 Base of the event args that carry one order
*/
public class OrderEventArgsBase extends EventArgs
{
	private IOrder order;
	/** 
	 Status of the order when it was attached to the args
	*/
	private OrderStatus status;

	public OrderEventArgsBase()
	{
	}
	public OrderEventArgsBase(IOrder order)
	{
		setOrderCore(order);
	}
	/** 
	 Gets or sets the order carried, whatever its kind
	*/
	protected final IOrder getOrderCore()
	{
		return order;
	}
	protected final void setOrderCore(IOrder value)
	{
		order = value;
		status = (value != null) ? value.getStatus() : null;
	}
	/** 
	 Gets the status the order had when the event was raised
	*/
	public final OrderStatus getStatus()
	{
		return status;
	}
}
