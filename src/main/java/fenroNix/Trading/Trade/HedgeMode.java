package fenroNix.Trading.Trade;

/** 
 Whether an account may hold opposite positions in one symbol.
*/
public enum HedgeMode
{
	None(0),
	Hedge(1);

	private int intValue;
	private static java.util.HashMap<Integer, HedgeMode> mappings;
	private static synchronized java.util.HashMap<Integer, HedgeMode> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, HedgeMode>();
		}
		return mappings;
	}

	private HedgeMode(int value)
	{
		intValue = value;
		HedgeMode.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static HedgeMode forValue(int value)
	{
		return getMappings().get(value);
	}
}
