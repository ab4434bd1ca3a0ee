package fenroNix.Trading.Trade;

/** 
 Executed Order Collection
*/
public class ExecutedOrderCollection extends OrderCollection<OpenOrder>
{
	private static final long serialVersionUID = 1L;
	/** 
	 Creates executed order Collection
	
	 @param account
	*/
	public ExecutedOrderCollection(IAccount account)
	{
		super(account);
	}
	/** 
	 Add an order to list
	 @param order
	*/
	public void Add(OpenOrder order)
	{
		// Stored both in this map and in the id map under the same order id, so a repeated id
		// replaces the earlier order in both.
		super.put(order.getOrderId(),order);
		getOrdersById().put(order.getOrderId(),order);		
	}
	/** 
	 Remove Executed order from collection
	
	 @param order
	*/
	public void Remove(OpenOrder order)
	{
		super.remove(order.getOrderId());
		getOrdersById().remove(order.getOrderId());
	}
	/** 
	 Clears all items
	*/
	protected void ClearItems()
	{
		// Both stores are cleared together to keep them in step.
		super.clear();
		getOrdersById().clear();
	}
	/** 
	 Gets execution Orders
	
	 @return array of orders if positions are enabled
	*/
	public final OpenOrder[] GetExecutedOrders()
	{
		// Returns an empty array, never null, when positions are hidden.
		if (getCanShowPositions())
			return super.values().toArray(new OpenOrder[super.values().size()]);
		return new OpenOrder[0];
	}
}
