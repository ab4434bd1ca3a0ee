package fenroNix.Trading.Trade;

import fenroNix.LanguageSetting.LanguageSetting;
import fenroNix.Trading.Data.ISymbol;

/** 
 Contigent Price Suggestion Information
*/
public class ContigentPriceSuggestionInfo
{
	/** 
	 Accout
	*/
	private IAccount _account;
	/** 
	 Symbol
	*/
	private ISymbol _symbol;
	/** 
	 Order Type
	*/
	private OrderType _orderType;
	/** 
	 Trading Mode
	*/
	private TradingMode _mode;
	/** 
	 Value format
	*/
	private String _format;
	/** 
	 Price suggestion info
	*/
	private ContigentPriceSuggesstion _suggestion;
	/** 
	 Contigent Price
	*/
	private double _value;
	/** 
	 Was the value defined with overorder price
	*/
	private boolean _overOrderPrice;
	/** 
	 Order Price
	*/
	private double _orderPrice;
	/** 
	 Gets or Sets Account
	*/
	public final IAccount getAccount()
	{
		return _account;
	}
	public final void setAccount(IAccount value)
	{
		_account = value;
	}
	/** 
	 Gets or Sets Underlying Symbol
	*/
	public final ISymbol getSymbol()
	{
		return _symbol;
	}
	public final void setSymbol(ISymbol value)
	{
		_symbol = value;
	}
	/** 
	 Gets or Sets order type
	*/
	public final OrderType getOrderType()
	{
		return _orderType;
	}
	public final void setOrderType(OrderType value)
	{
		_orderType = value;
	}
	/** 
	 Gets or Sets trading mode
	*/
	public final TradingMode getMode()
	{
		return _mode;
	}
	public final void setMode(TradingMode value)
	{
		_mode = value;
	}
	/** 
	 Gets or sets format string
	*/
	public final String getFormat()
	{
		return _format;
	}
	public final void setFormat(String value)
	{
		_format = value;
	}
	
	public final ContigentPriceSuggesstion getSuggestion()
	{
		return _suggestion;
	}
	public final void setSuggestion(ContigentPriceSuggesstion value)
	{
		_suggestion = value;
	}
	/** 
	 Gets or sets Value
	*/
	public final double getValue()
	{
		return _value;
	}
	public final void setValue(double value)
	{
		_value = value;
	}
	/** 
	 Gets or sets Over Order Price Flag
	*/
	public final boolean getOverOrderPrice()
	{
		return _overOrderPrice;
	}
	public final void setOverOrderPrice(boolean value)
	{
		_overOrderPrice = value;
	}
	/** 
	 Gets or Sets Order Price
	*/
	public final double getOrderPrice()
	{
		return _orderPrice;
	}
	public final void setOrderPrice(double value)
	{
		_orderPrice = value;
	}
	/** 
	 Create Contigent Price Suggestion Info
	*/
	public ContigentPriceSuggestionInfo()
	{
		// Defaults are the first declared constant of each enum, so reordering an enum changes
		// these defaults.
		_orderType = OrderType.values()[0];
		_mode = TradingMode.values()[0];
		_suggestion = ContigentPriceSuggesstion.values()[0];
	}
	/** 
	 Clear the result fields
	*/
	public final void ResetResults()
	{
		_overOrderPrice = false;
		_orderPrice = 0.0;
		_value = 0.0;
		// After this, GetErrorMessage returns an empty string until a positive value is set again.
		_suggestion = ContigentPriceSuggesstion.None;
	}
	/** 
	 Get the error message
	*/
	public final String GetErrorMessage()
	{
		String orderMessage = "";
		// A zero or negative value means there is no suggestion. The method returns before the
		// format string is used, so _format is only needed once the value is positive.
		if (_value <= 0.0)
			return orderMessage;
		// _format must take one double argument. For example, "%.2f" with 1.2345 gives "1.23",
		// using the app locale's decimal separator.
		String val = String.format(LanguageSetting.getAppLocale(), _format, getValue());
		switch (_suggestion)
		{
			case StopPriceShouldBeGreaterThanOrEqualTo:
				// Symbol and value with no space between them, e.g. ">=1.23".
				orderMessage = String.format(LanguageSetting.getAppLocale(), "%1$s%2$s", ">=", val);
				break;
			case StopPriceShouldBeLessThanOrEqualTo:
				orderMessage = String.format(LanguageSetting.getAppLocale(), "%1$s%2$s", "<=", val);
				break;
			case LimitPriceShouldBeGreaterThanOrEqualTo:
				orderMessage = String.format(LanguageSetting.getAppLocale(), "%1$s%2$s", ">=", val);
				break;
			case LimitPriceShouldBeLessThanOrEqualTo:
				orderMessage = String.format(LanguageSetting.getAppLocale(), "%1$s%2$s", "<=", val);
				break;
			// None and any other suggestion give an empty string even when the value is positive.
			default:
				break;
		}
		return orderMessage;
	}
}
