package fenroNix.Trading.Trade;

/** 
 Which side of a bound a contingent price must lie on.
*/
public enum ContigentPriceSuggesstion
{
	None(0),
	StopPriceShouldBeGreaterThanOrEqualTo(1),
	StopPriceShouldBeLessThanOrEqualTo(2),
	LimitPriceShouldBeGreaterThanOrEqualTo(3),
	LimitPriceShouldBeLessThanOrEqualTo(4);

	private int intValue;
	private static java.util.HashMap<Integer, ContigentPriceSuggesstion> mappings;
	private static synchronized java.util.HashMap<Integer, ContigentPriceSuggesstion> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, ContigentPriceSuggesstion>();
		}
		return mappings;
	}

	private ContigentPriceSuggesstion(int value)
	{
		intValue = value;
		ContigentPriceSuggesstion.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static ContigentPriceSuggesstion forValue(int value)
	{
		return getMappings().get(value);
	}
}
