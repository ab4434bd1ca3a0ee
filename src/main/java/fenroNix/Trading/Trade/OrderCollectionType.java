package fenroNix.Trading.Trade;

/** 
 The account collection an order belongs to.
*/
public enum OrderCollectionType
{
	OpenOrders(1),
	PendingOrders(2),
	SettledOrders(3),
	CancelledOrders(4),
	ExecutedOrders(5);

	private int intValue;
	private static java.util.HashMap<Integer, OrderCollectionType> mappings;
	private static synchronized java.util.HashMap<Integer, OrderCollectionType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, OrderCollectionType>();
		}
		return mappings;
	}

	private OrderCollectionType(int value)
	{
		intValue = value;
		OrderCollectionType.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static OrderCollectionType forValue(int value)
	{
		return getMappings().get(value);
	}
}
