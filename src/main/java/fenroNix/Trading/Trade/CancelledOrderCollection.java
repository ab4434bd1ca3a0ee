package fenroNix.Trading.Trade;

/** 
 The cancelled and rejected orders of an account, keyed by pending id
*/
public class CancelledOrderCollection extends OrderCollection<PendingOrder>
{
	private static final long serialVersionUID = 1L;

	public CancelledOrderCollection(IAccount account)
	{
		super(account, OrderCollectionType.CancelledOrders);
	}
	/** 
	 Gets the orders ordered by id; empty when positions may not be shown
	*/
	public final PendingOrder[] GetCancelledOrders()
	{
		if (!getCanShowPositions())
			return new PendingOrder[0];
		return GetOrderList().toArray(new PendingOrder[0]);
	}
}
