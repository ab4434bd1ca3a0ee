package fenroNix.Trading.Trade;

/** 
 Type of an order.
*/
public enum OrderType
{
	None(0),
	Market(1),
	Limit(2),
	Stop(3),
	OCO(4),
	CloseNew(5),
	MarketMakerQuote(6),
	MarketMakerEPLQuote(7);

	private int intValue;
	private static java.util.HashMap<Integer, OrderType> mappings;
	private static synchronized java.util.HashMap<Integer, OrderType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, OrderType>();
		}
		return mappings;
	}

	private OrderType(int value)
	{
		intValue = value;
		OrderType.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static OrderType forValue(int value)
	{
		return getMappings().get(value);
	}
}
