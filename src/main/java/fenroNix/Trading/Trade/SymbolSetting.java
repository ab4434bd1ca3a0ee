/*
 * Holds one symbol's trading settings for one account group: quantity limits and step, minimum
 * limit and stop distances, margins, interest, commission, spread and which order settings apply.
 * The group and instrument id are fixed at construction, and every other field is a plain mutable
 * value that is stored without checks. The order validators find a setting through the account's
 * group by symbol id. They read the quantity fields, the distance fields and the availability
 * flag, and pass the whole setting on when working out margin.
 */
package fenroNix.Trading.Trade;

import fenroNix.Amp.Trade.AutoExecutionMode;
import fenroNix.Amp.Trade.AvailableOrderSettings;
import fenroNix.Amp.Trade.MarginType;
import fenroNix.Trading.Data.Symbol;
import java.util.EnumSet;

/** 
 Settings of one symbol for one account group
*/
public class SymbolSetting
{
	/**
	 * Both identity fields are set once by the constructor. instrumentId is never checked against
	 * the symbol stored later.
	 */
	private final AccountGroup group;
	private final int instrumentId;
	/**
	 * Null until setSymbol is called. The validators shown take the symbol from the order, not
	 * from here.
	 */
	private Symbol symbol;
	private boolean allowShortSell;
	private double initialMargin;
	private double initialSellMargin;
	private double btstMargin;
	private double intradayMargin;
	private double overNightMargin;
	private double limitOrderMargin;
	private double liquidationOrderMargin;
	/**
	 * Null until set, as is autoExecutionMode.
	 */
	private MarginType marginCalculationMode;
	private double buyInterestRate;
	private double sellInterestRate;
	private double commission;
	/**
	 * VerifyContingentPrice multiplies this value (for limits) or stopMinPips (for stops) by the
	 * symbol's tick. For example, 10 pips at a tick of 0.0001 require a price 0.0010 away from ask
	 * or bid.
	 */
	private int limitMinPips;
	private int stopMinPips;
	/**
	 * VerifyOrderQuantity skips any of these three limits that is 0, which is the default. With
	 * min 1, max 100 and step 0.5, a quantity of 2.5 passes and 2.3 is refused as not in step.
	 */
	private double maxOrderQuantity;
	private double minOrderQuantity;
	private double orderQuantityStep;
	private int bidSpread;
	private int askSpread;
	/**
	 * Starts as UnKnown, for which HasSpread is false, until a spread type is set.
	 */
	private SpreadType spreadType = SpreadType.UnKnown;
	private AutoExecutionMode autoExecutionMode;
	/**
	 * Defaults to false. CheckAccountAcccessAndInstrumentStatus refuses orders as
	 * SymbolNotTradable whenever a setting exists with this flag false, so a new setting blocks
	 * trading until the flag is set.
	 */
	private boolean availableForTrading;
	/**
	 * Starts as an empty set rather than null, and the setter may replace it with any value.
	 */
	private EnumSet<AvailableOrderSettings> availableOrderSettings = EnumSet.noneOf(AvailableOrderSettings.class);

	/** 
	 Creates the setting of a symbol for a group
	 @param group owning group
	 @param symbolId id of the symbol (instrument)
	*/
	public SymbolSetting(AccountGroup group, int symbolId)
	{
		// No null check is made, so a null group is kept as given.
		this.group = group;
		this.instrumentId = symbolId;
	}
	public final AccountGroup getGroup()
	{
		return group;
	}
	public final int getInstrumentId()
	{
		return instrumentId;
	}
	public final Symbol getSymbol()
	{
		return symbol;
	}
	public final void setSymbol(Symbol value)
	{
		symbol = value;
	}
	public final boolean getAllowShortSell()
	{
		return allowShortSell;
	}
	public final void setAllowShortSell(boolean value)
	{
		allowShortSell = value;
	}
	/** 
	 Margin per lot, or percentage in Percent mode
	*/
	public final double getInitialMargin()
	{
		return initialMargin;
	}
	public final void setInitialMargin(double value)
	{
		initialMargin = value;
	}
	/** 
	 Margin for sells; 0 means the initial margin
	*/
	public final double getInitialSellMargin()
	{
		return initialSellMargin;
	}
	public final void setInitialSellMargin(double value)
	{
		initialSellMargin = value;
	}
	public final double getBtstMargin()
	{
		return btstMargin;
	}
	public final void setBtstMargin(double value)
	{
		btstMargin = value;
	}
	public final double getIntradayMargin()
	{
		return intradayMargin;
	}
	public final void setIntradayMargin(double value)
	{
		intradayMargin = value;
	}
	public final double getOverNightMargin()
	{
		return overNightMargin;
	}
	public final void setOverNightMargin(double value)
	{
		overNightMargin = value;
	}
	public final double getLimitOrderMargin()
	{
		return limitOrderMargin;
	}
	public final void setLimitOrderMargin(double value)
	{
		limitOrderMargin = value;
	}
	public final double getLiquidationOrderMargin()
	{
		return liquidationOrderMargin;
	}
	public final void setLiquidationOrderMargin(double value)
	{
		liquidationOrderMargin = value;
	}
	public final MarginType getMarginCalculationMode()
	{
		return marginCalculationMode;
	}
	public final void setMarginCalculationMode(MarginType value)
	{
		marginCalculationMode = value;
	}
	public final double getBuyInterestRate()
	{
		return buyInterestRate;
	}
	public final void setBuyInterestRate(double value)
	{
		buyInterestRate = value;
	}
	public final double getSellInterestRate()
	{
		return sellInterestRate;
	}
	public final void setSellInterestRate(double value)
	{
		sellInterestRate = value;
	}
	public final double getCommission()
	{
		return commission;
	}
	public final void setCommission(double value)
	{
		commission = value;
	}
	/** 
	 Least distance of a limit price from the market, in ticks
	*/
	public final int getLimitMinPips()
	{
		return limitMinPips;
	}
	public final void setLimitMinPips(int value)
	{
		limitMinPips = value;
	}
	/** 
	 Least distance of a stop price from the market, in ticks
	*/
	public final int getStopMinPips()
	{
		return stopMinPips;
	}
	public final void setStopMinPips(int value)
	{
		stopMinPips = value;
	}
	public final double getMaxOrderQuantity()
	{
		return maxOrderQuantity;
	}
	public final void setMaxOrderQuantity(double value)
	{
		maxOrderQuantity = value;
	}
	public final double getMinOrderQuantity()
	{
		return minOrderQuantity;
	}
	public final void setMinOrderQuantity(double value)
	{
		minOrderQuantity = value;
	}
	public final double getOrderQuantityStep()
	{
		return orderQuantityStep;
	}
	public final void setOrderQuantityStep(double value)
	{
		orderQuantityStep = value;
	}
	public final int getBidSpread()
	{
		return bidSpread;
	}
	public final void setBidSpread(int value)
	{
		bidSpread = value;
	}
	public final int getAskSpread()
	{
		return askSpread;
	}
	public final void setAskSpread(int value)
	{
		askSpread = value;
	}
	public final SpreadType getSpreadType()
	{
		return spreadType;
	}
	public final void setSpreadType(SpreadType value)
	{
		spreadType = value;
	}
	public final AutoExecutionMode getAutoExecutionMode()
	{
		return autoExecutionMode;
	}
	public final void setAutoExecutionMode(AutoExecutionMode value)
	{
		autoExecutionMode = value;
	}
	public final boolean isAvailableForTrading()
	{
		return availableForTrading;
	}
	public final void setAvailableForTrading(boolean value)
	{
		availableForTrading = value;
	}
	/**
	 * Returns the stored set itself, so a caller's changes alter this setting.
	 */
	public final EnumSet<AvailableOrderSettings> getAvailableOrderSettings()
	{
		return availableOrderSettings;
	}
	public final void setAvailableOrderSettings(EnumSet<AvailableOrderSettings> value)
	{
		availableOrderSettings = value;
	}
}
