package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;
import fenroNix.Trading.Data.Symbol;

/** 
 Raised when a symbol's trading session changes, or a change failed
*/
public class SessionChangedEventArgs extends EventArgs
{
	private Symbol symbol;
	private boolean isSuccess;

	public final Symbol getSymbol()
	{
		return symbol;
	}
	public final void setSymbol(Symbol value)
	{
		symbol = value;
	}
	public final boolean getIsSuccess()
	{
		return isSuccess;
	}
	public final void setIsSuccess(boolean value)
	{
		isSuccess = value;
	}
}
