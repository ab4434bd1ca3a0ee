package fenroNix.Trading.Trade;

/** 
 Raised when an order changes inside one of the account's collections
*/
public class OrderCollectionStatusEventArgs extends OrderEventArgsBase
{
	public OrderCollectionStatusEventArgs()
	{
	}
	public OrderCollectionStatusEventArgs(Order order)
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

	private OrderCollectionType collectionType = OrderCollectionType.PendingOrders;

	/** 
	 Gets or sets the collection the order is in
	*/
	public final OrderCollectionType getCollectionType()
	{
		return collectionType;
	}
	public final void setCollectionType(OrderCollectionType value)
	{
		collectionType = value;
	}
}
