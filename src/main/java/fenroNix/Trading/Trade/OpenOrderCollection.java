package fenroNix.Trading.Trade;

/** 
 The open positions of an account, keyed by position id
*/
public class OpenOrderCollection extends OrderCollection<OpenOrder>
{
	private static final long serialVersionUID = 1L;

	public OpenOrderCollection(IAccount account)
	{
		super(account, OrderCollectionType.OpenOrders);
	}
	/** 
	 Gets the orders ordered by id; empty when positions may not be shown
	*/
	public final OpenOrder[] GetOpenOrders()
	{
		if (!getCanShowPositions())
			return new OpenOrder[0];
		return GetOrderList().toArray(new OpenOrder[0]);
	}
}
