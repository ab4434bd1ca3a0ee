package fenroNix.Trading.Trade;

/** 
 Delivery (validity) mode of an order; None is not a valid mode.
*/
public enum DeliveryMode
{
	None(0),
	Regular(1),
	Intraday(2),
	Btst(3);

	private int intValue;
	private static java.util.HashMap<Integer, DeliveryMode> mappings;
	private static synchronized java.util.HashMap<Integer, DeliveryMode> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, DeliveryMode>();
		}
		return mappings;
	}

	private DeliveryMode(int value)
	{
		intValue = value;
		DeliveryMode.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static DeliveryMode forValue(int value)
	{
		return getMappings().get(value);
	}
}
