package fenroNix.Trading.Trade;

/** 
 The settlements of an account, keyed by settled id
*/
public class SettledOrderCollection extends OrderCollection<SettledOrder>
{
	private static final long serialVersionUID = 1L;

	public SettledOrderCollection(IAccount account)
	{
		super(account, OrderCollectionType.SettledOrders);
	}
	/** 
	 Gets the orders ordered by id; empty when positions may not be shown
	*/
	public final SettledOrder[] GetSettledOrders()
	{
		if (!getCanShowPositions())
			return new SettledOrder[0];
		return GetOrderList().toArray(new SettledOrder[0]);
	}
}
