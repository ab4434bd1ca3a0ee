/*
 * Holds one account group's identity, feature switches, order and margin limits, its accounts and
 * its per-symbol settings. The settings map and the account collection are created with the group
 * and never replaced, so every caller that reads them through the getters shares and can change
 * the same instances. Symbol settings go in through AddGroupSettings, keyed by instrument id, and
 * are read back by that same id through Contains and GetGroupSettings.
 */
package fenroNix.Trading.Trade;

import java.util.HashMap;

/** 
 A group of accounts and its settings, with the symbol settings of the group keyed by symbol id
*/
public class AccountGroup
{
	private int groupId;
	/**
	 * Keyed by each setting's instrument id; Contains and GetGroupSettings look up the same id
	 * under the name symbolId.
	 */
	private final HashMap<Integer, SymbolSetting> groupSettings = new HashMap<Integer, SymbolSetting>();
	private final AccountCollection accounts = new AccountCollection();
	private String name;
	private int companyId;
	private boolean tradingEnabled;
	private boolean isNewsEnabled;
	private boolean isMailEnabled;
	private boolean isChatEnabled;
	private boolean isEAEnabled;
	private boolean isTrailingStopEnabled;
	private short instrumentLimit;
	private short watchlistItemLimit;
	private double maxOrderQty;
	private double orderQtyStep;
	private double marginCallLevel;
	private double stopOutLevel;
	private double leverageOnFProfit;
	private double revLeverageOnFLoss;
	private int reportHistoryDaysLimit;
	private boolean sendMailReports;
	private boolean sendExecutionSMS;
	private int creditRating;

	/**
	 * Only the group id is set here; the other fields keep Java defaults (flags false, numbers 0,
	 * name null) until their setters run.
	 */
	public AccountGroup(int groupId)
	{
		this.groupId = groupId;
	}
	public final int getGroupId()
	{
		return groupId;
	}
	public final void setGroupId(int value)
	{
		groupId = value;
	}
	/** 
	 Gets the symbol settings of the group, keyed by symbol id
	*/
	public final HashMap<Integer, SymbolSetting> getGroupSettings()
	{
		// Returns the live map, so entries put here directly skip the null check in
		// AddGroupSettings.
		return groupSettings;
	}
	/** 
	 Gets the accounts of the group
	*/
	public final AccountCollection getAccounts()
	{
		// Returns the collection created with the group, so changes made through it are seen by
		// every holder of this group.
		return accounts;
	}
	/** 
	 Adds (or replaces) the setting of a symbol
	*/
	public final void AddGroupSettings(SymbolSetting setting)
	{
		// A null setting is ignored; a second setting with the same instrument id replaces the
		// first, so adding two settings for instrument 7 keeps only the later one.
		if (setting != null)
			groupSettings.put(setting.getInstrumentId(), setting);
	}
	/** 
	 True when the group has a setting for the symbol
	*/
	public final boolean Contains(int symbolId)
	{
		// The int is boxed to an Integer, matching the boxed keys stored by AddGroupSettings.
		return groupSettings.containsKey(symbolId);
	}
	/** 
	 Gets the setting of the symbol, null when none
	*/
	public final SymbolSetting GetGroupSettings(int symbolId)
	{
		// Null means no setting is stored for that id; use Contains to test for one without
		// fetching it.
		return groupSettings.get(symbolId);
	}
	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}
	public final int getCompanyId()
	{
		return companyId;
	}
	public final void setCompanyId(int value)
	{
		companyId = value;
	}
	public final boolean getTradingEnabled()
	{
		return tradingEnabled;
	}
	public final void setTradingEnabled(boolean value)
	{
		tradingEnabled = value;
	}
	public final boolean getIsNewsEnabled()
	{
		return isNewsEnabled;
	}
	public final void setIsNewsEnabled(boolean value)
	{
		isNewsEnabled = value;
	}
	public final boolean getIsMailEnabled()
	{
		return isMailEnabled;
	}
	public final void setIsMailEnabled(boolean value)
	{
		isMailEnabled = value;
	}
	public final boolean getIsChatEnabled()
	{
		return isChatEnabled;
	}
	public final void setIsChatEnabled(boolean value)
	{
		isChatEnabled = value;
	}
	public final boolean getIsEAEnabled()
	{
		return isEAEnabled;
	}
	public final void setIsEAEnabled(boolean value)
	{
		isEAEnabled = value;
	}
	public final boolean getIsTrailingStopEnabled()
	{
		return isTrailingStopEnabled;
	}
	public final void setIsTrailingStopEnabled(boolean value)
	{
		isTrailingStopEnabled = value;
	}
	/**
	 * Limits are stored as short, so values above 32767 cannot be held; the setters here do no
	 * range checking.
	 */
	public final short getInstrumentLimit()
	{
		return instrumentLimit;
	}
	public final void setInstrumentLimit(short value)
	{
		instrumentLimit = value;
	}
	public final short getWatchlistItemLimit()
	{
		return watchlistItemLimit;
	}
	public final void setWatchlistItemLimit(short value)
	{
		watchlistItemLimit = value;
	}
	public final double getMaxOrderQty()
	{
		return maxOrderQty;
	}
	public final void setMaxOrderQty(double value)
	{
		maxOrderQty = value;
	}
	public final double getOrderQtyStep()
	{
		return orderQtyStep;
	}
	public final void setOrderQtyStep(double value)
	{
		orderQtyStep = value;
	}
	/**
	 * Levels are stored as given; this class enforces no relation between the margin call level
	 * and the stop out level.
	 */
	public final double getMarginCallLevel()
	{
		return marginCallLevel;
	}
	public final void setMarginCallLevel(double value)
	{
		marginCallLevel = value;
	}
	public final double getStopOutLevel()
	{
		return stopOutLevel;
	}
	public final void setStopOutLevel(double value)
	{
		stopOutLevel = value;
	}
	/** 
	 Percentage of floating profit counted in the equity
	*/
	public final double getLeverageOnFProfit()
	{
		return leverageOnFProfit;
	}
	public final void setLeverageOnFProfit(double value)
	{
		leverageOnFProfit = value;
	}
	/** 
	 Percentage of floating loss counted in the equity
	*/
	public final double getRevLeverageOnFLoss()
	{
		return revLeverageOnFLoss;
	}
	public final void setRevLeverageOnFLoss(double value)
	{
		revLeverageOnFLoss = value;
	}
	public final int getReportHistoryDaysLimit()
	{
		return reportHistoryDaysLimit;
	}
	public final void setReportHistoryDaysLimit(int value)
	{
		reportHistoryDaysLimit = value;
	}
	public final boolean getSendMailReports()
	{
		return sendMailReports;
	}
	public final void setSendMailReports(boolean value)
	{
		sendMailReports = value;
	}
	public final boolean getSendExecutionSMS()
	{
		return sendExecutionSMS;
	}
	public final void setSendExecutionSMS(boolean value)
	{
		sendExecutionSMS = value;
	}
	public final int getCreditRating()
	{
		return creditRating;
	}
	public final void setCreditRating(int value)
	{
		creditRating = value;
	}
}
