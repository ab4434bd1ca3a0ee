package fenroNix.Trading.Trade;

/** 
 Spread applied to a symbol's prices for a group.
*/
public enum SpreadType
{
	UnKnown(0),
	NoSpread(1),
	Fixed(2),
	Minimum(3),
	Topup(4);

	private int intValue;
	private static java.util.HashMap<Integer, SpreadType> mappings;
	private static synchronized java.util.HashMap<Integer, SpreadType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, SpreadType>();
		}
		return mappings;
	}

	private SpreadType(int value)
	{
		intValue = value;
		SpreadType.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static SpreadType forValue(int value)
	{
		return getMappings().get(value);
	}

	/** 
	 True when prices carry a spread (neither UnKnown nor NoSpread).
	*/
	public boolean HasSpread()
	{
		return this != UnKnown && this != NoSpread;
	}
}
