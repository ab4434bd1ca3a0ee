package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;

/** 
 An order added to or removed from an account, as reported by the adapter
*/
public class AccountOrderEventArgs extends EventArgs
{
	private IAccount account;
	private Order order;
	private OrderCollectionType collectionType;
	/** 
	 True when the order came with the history loaded at start, not as a live change
	*/
	private boolean history;

	public final IAccount getAccount()
	{
		return account;
	}
	public final void setAccount(IAccount value)
	{
		account = value;
	}
	public final Order getOrder()
	{
		return order;
	}
	public final void setOrder(Order value)
	{
		order = value;
	}
	public final OrderCollectionType getCollectionType()
	{
		return collectionType;
	}
	public final void setCollectionType(OrderCollectionType value)
	{
		collectionType = value;
	}
	public final boolean getHistory()
	{
		return history;
	}
	public final void setHistory(boolean value)
	{
		history = value;
	}
}
