/*
 * Lists the reasons a client-side check can give for an invalid order, each paired with a fixed
 * integer so that a value can be turned back into its constant through forValue.
 */
package fenroNix.Trading.Trade;

/** 
 Why a client-side validation found an order invalid.
*/
public enum OrderInvalidReason
{
	None(0),
	QuantityGreaterThanMaxQuantity(1),
	QuantityLesserThanMinQuantity(2),
	QuantityNotInStep(3),
	InvalidPrice(4),
	InvalidTick(5),
	LimitPriceShouldBeGreaterThanOrEqualTo(6),
	LimitPriceShouldBeLessThanOrEqualTo(7),
	StopPriceShouldBeGreaterThanOrEqualTo(8),
	StopPriceShouldBeLessThanOrEqualTo(9),
	ContingentPriceShouldBeInDailyLimits(10),
	NotEnoughFreeMargin(11),
	EquityHit(12),
	AccountSuspended(13),
	NoTradeAccess(14),
	SymbolNotTradable(15),
	SymbolCannotBeTradedInThisSession(16),
	NewMarketOrderNotAllowedInThisSession(17),
	NewContingentOrderNotAllowedInThisSession(18),
	NewBracketOrderNotAllowedInThisSession(19),
	NewMarketMakerQuoteNotAllowedInThisSession(20),
	EditContingentOrderNotAllowedInThisSession(21),
	OffsetPositionNotAllowedAccountNotInHedge(22),
	OffsetPositionNotAllowedInthisSession(23);

	private int intValue;
	/**
	 * Created lazily in getMappings rather than by a field initialiser, because enum constants are
	 * built before the enum's other static fields are set, and an initialiser would run afterwards
	 * and replace the filled map with an empty one.
	 */
	private static java.util.HashMap<Integer, OrderInvalidReason> mappings;
	private static synchronized java.util.HashMap<Integer, OrderInvalidReason> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, OrderInvalidReason>();
		}
		return mappings;
	}

	private OrderInvalidReason(int value)
	{
		intValue = value;
		OrderInvalidReason.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static OrderInvalidReason forValue(int value)
	{
		// Returns null for a value with no constant, such as 24 or a negative number.
		return getMappings().get(value);
	}
}
