package fenroNix.Trading.Trade;

/** 
 Why the server rejected or cancelled an order.
*/
public enum OrderRejectReason
{
	None(0),
	Unknown(1),
	InvalidPrice(2),
	InvalidQuantity(3),
	NotEnoughFreeMargin(4),
	MarketClosed(5),
	SymbolNotTradable(6),
	AccountSuspended(7),
	NoTradeAccess(8),
	PriceChanged(9),
	CancelledByUser(10),
	CancelledByDealer(11),
	Expired(12),
	ExchangeRejected(13);

	private int intValue;
	private static java.util.HashMap<Integer, OrderRejectReason> mappings;
	private static synchronized java.util.HashMap<Integer, OrderRejectReason> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, OrderRejectReason>();
		}
		return mappings;
	}

	private OrderRejectReason(int value)
	{
		intValue = value;
		OrderRejectReason.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/** 
	 The constant with the given value, or null when there is none.
	*/
	public static OrderRejectReason forValue(int value)
	{
		return getMappings().get(value);
	}
}
