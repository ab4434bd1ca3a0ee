package fenroNix.Trading.Trade;

/** 
 Side of an order or position: B buys, S sells.
*/
public enum TradingMode
{
	B(1),
	S(2);

	private int intValue;
	private static java.util.HashMap<Integer, TradingMode> mappings;
	private static synchronized java.util.HashMap<Integer, TradingMode> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, TradingMode>();
		}
		return mappings;
	}

	private TradingMode(int value)
	{
		intValue = value;
		TradingMode.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static TradingMode forValue(int value)
	{
		return getMappings().get(value);
	}
}
