package fenroNix.Trading.Trade;

/** 
 Raised when an order is added to or removed from one of an account's collections
*/
public class AddRemoveOrderEventArgs extends OrderEventArgsBase
{
	private OrderCollectionType collectionType;

	public AddRemoveOrderEventArgs(Order order, OrderCollectionType collectionType)
	{
		super(order);
		this.collectionType = collectionType;
	}
	public final Order getOrder()
	{
		IOrder od = getOrderCore();
		return (od instanceof Order) ? (Order) od : null;
	}
	/** 
	 Gets the collection the order was added to or removed from
	*/
	public final OrderCollectionType getCollectionType()
	{
		return collectionType;
	}
}
