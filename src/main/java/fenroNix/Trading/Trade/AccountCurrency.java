package fenroNix.Trading.Trade;

import fenroNix.Amp.Trade.CurrencyConversionMode;
import fenroNix.Trading.Data.Symbol;

/** 
 Currency of an account and how amounts convert into it
*/
public class AccountCurrency
{
	private int currencyId;
	private String currencyCode;
	private int instrumentId;
	private double bidRate;
	private double askRate;
	private CurrencyConversionMode conversionMode = CurrencyConversionMode.None;
	private boolean isDirect;
	private Symbol symbol;
	private double depositRate;
	public final int getCurrencyId()
	{
		return currencyId;
	}
	public final void setCurrencyId(int value)
	{
		currencyId = value;
	}
	public final String getCurrencyCode()
	{
		return currencyCode;
	}
	public final void setCurrencyCode(String value)
	{
		currencyCode = value;
	}
	/** 
	 Id of the instrument quoting the conversion rate
	*/
	public final int getInstrumentId()
	{
		return instrumentId;
	}
	public final void setInstrumentId(int value)
	{
		instrumentId = value;
	}
	/** 
	 Fixed rate for gains (Fixed mode)
	*/
	public final double getBidRate()
	{
		return bidRate;
	}
	public final void setBidRate(double value)
	{
		bidRate = value;
	}
	/** 
	 Fixed rate for losses (Fixed mode)
	*/
	public final double getAskRate()
	{
		return askRate;
	}
	public final void setAskRate(double value)
	{
		askRate = value;
	}
	public final CurrencyConversionMode getConversionMode()
	{
		return conversionMode;
	}
	public final void setConversionMode(CurrencyConversionMode value)
	{
		conversionMode = value;
	}
	/** 
	 True when amounts are divided by the rate, false when multiplied
	*/
	public final boolean getIsDirect()
	{
		return isDirect;
	}
	public final void setIsDirect(boolean value)
	{
		isDirect = value;
	}
	/** 
	 Symbol quoting the conversion rate, null when none
	*/
	public final Symbol getSymbol()
	{
		return symbol;
	}
	public final void setSymbol(Symbol value)
	{
		symbol = value;
	}
	public final double getDepositRate()
	{
		return depositRate;
	}
	public final void setDepositRate(double value)
	{
		depositRate = value;
	}
}
