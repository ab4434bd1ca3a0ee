package fenroNix.Trading.Trade;

/** 
 Status of an order, as reported by the server.
*/
public enum OrderStatus
{
	WaitingForResponse(0),
	New(1),
	Pending(2),
	PartiallyFilled(3),
	FullyFilled(4),
	Executed(5),
	Cancelled(6),
	Rejected(7),
	ExchangeRejected(8),
	OrderEdited(9),
	Touched(10),
	PositionStatusUpdate(11),
	Settled(12);

	private int intValue;
	private static java.util.HashMap<Integer, OrderStatus> mappings;
	private static synchronized java.util.HashMap<Integer, OrderStatus> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, OrderStatus>();
		}
		return mappings;
	}

	private OrderStatus(int value)
	{
		intValue = value;
		OrderStatus.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static OrderStatus forValue(int value)
	{
		return getMappings().get(value);
	}
}
