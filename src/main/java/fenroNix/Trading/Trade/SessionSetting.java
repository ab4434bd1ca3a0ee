/*
 * Holds what a trading session permits, as boolean flags plus a name, a color and a market trading
 * status, all kept as plain fields under the session id given to the constructor. Nothing here
 * checks or combines the flags; each getter returns exactly what was last set.
 */
package fenroNix.Trading.Trade;

/** 
 What a trading session allows
*/
public class SessionSetting
{
	/**
	 * Set by the constructor but still changeable through setSessionId, so a setting can be moved
	 * to another id after creation.
	 */
	private int sessionId;
	private String name;
	/**
	 * Every flag defaults to false until set, so a setting built from just an id allows nothing.
	 */
	private boolean allowNewMarket;
	private boolean allowEditMarket;
	private boolean allowNewContigent;
	private boolean allowEditContigent;
	private boolean allowNewTpSl;
	private boolean allowEditTpSl;
	private boolean allowNewMarketMakerOrder;
	/**
	 * These flags are stored like the allow flags and are not tied to them here, so a session may,
	 * for example, allow new market orders while executeOrders is false.
	 */
	private boolean executeOrders;
	private boolean matchMMwithMMOrders;
	private boolean publishMarketData;
	private boolean publishTradeData;
	private boolean allowManualOrders;
	/**
	 * The color and market trading status are raw integers with no range check, and are zero until
	 * set.
	 */
	private int color;
	private int marketTradingStatus;

	/**
	 * Only the id is taken here; every other field keeps its default of null, false or zero.
	 */
	public SessionSetting(int sessionId)
	{
		this.sessionId = sessionId;
	}
	public final int getSessionId()
	{
		return sessionId;
	}
	public final void setSessionId(int value)
	{
		sessionId = value;
	}
	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}
	public final boolean getAllowNewMarket()
	{
		return allowNewMarket;
	}
	public final void setAllowNewMarket(boolean value)
	{
		allowNewMarket = value;
	}
	public final boolean getAllowEditMarket()
	{
		return allowEditMarket;
	}
	public final void setAllowEditMarket(boolean value)
	{
		allowEditMarket = value;
	}
	public final boolean getAllowNewContigent()
	{
		return allowNewContigent;
	}
	public final void setAllowNewContigent(boolean value)
	{
		allowNewContigent = value;
	}
	public final boolean getAllowEditContigent()
	{
		return allowEditContigent;
	}
	public final void setAllowEditContigent(boolean value)
	{
		allowEditContigent = value;
	}
	public final boolean getAllowNewTpSl()
	{
		return allowNewTpSl;
	}
	public final void setAllowNewTpSl(boolean value)
	{
		allowNewTpSl = value;
	}
	public final boolean getAllowEditTpSl()
	{
		return allowEditTpSl;
	}
	public final void setAllowEditTpSl(boolean value)
	{
		allowEditTpSl = value;
	}
	public final boolean getAllowNewMarketMakerOrder()
	{
		return allowNewMarketMakerOrder;
	}
	public final void setAllowNewMarketMakerOrder(boolean value)
	{
		allowNewMarketMakerOrder = value;
	}
	public final boolean getExecuteOrders()
	{
		return executeOrders;
	}
	public final void setExecuteOrders(boolean value)
	{
		executeOrders = value;
	}
	public final boolean getMatchMMwithMMOrders()
	{
		return matchMMwithMMOrders;
	}
	public final void setMatchMMwithMMOrders(boolean value)
	{
		matchMMwithMMOrders = value;
	}
	public final boolean getPublishMarketData()
	{
		return publishMarketData;
	}
	public final void setPublishMarketData(boolean value)
	{
		publishMarketData = value;
	}
	public final boolean getPublishTradeData()
	{
		return publishTradeData;
	}
	public final void setPublishTradeData(boolean value)
	{
		publishTradeData = value;
	}
	public final boolean getAllowManualOrders()
	{
		return allowManualOrders;
	}
	public final void setAllowManualOrders(boolean value)
	{
		allowManualOrders = value;
	}
	public final int getColor()
	{
		return color;
	}
	public final void setColor(int value)
	{
		color = value;
	}
	public final int getMarketTradingStatus()
	{
		return marketTradingStatus;
	}
	public final void setMarketTradingStatus(int value)
	{
		marketTradingStatus = value;
	}
}
