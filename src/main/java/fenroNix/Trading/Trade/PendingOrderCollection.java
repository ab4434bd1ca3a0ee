package fenroNix.Trading.Trade;

/** 
 The working orders of an account, keyed by pending id
*/
public class PendingOrderCollection extends OrderCollection<PendingOrder>
{
	private static final long serialVersionUID = 1L;

	public PendingOrderCollection(IAccount account)
	{
		super(account, OrderCollectionType.PendingOrders);
	}
	/** 
	 Gets the orders ordered by id; empty when positions may not be shown
	*/
	public final PendingOrder[] GetPendingOrders()
	{
		if (!getCanShowPositions())
			return new PendingOrder[0];
		return GetOrderList().toArray(new PendingOrder[0]);
	}
	/** 
	 Gets all the orders, whether or not positions may be shown
	*/
	public final PendingOrder[] GetPendingOrdersWithoutValidation()
	{
		return GetOrderList().toArray(new PendingOrder[0]);
	}
}
