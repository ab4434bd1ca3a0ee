package fenroNix.Trading.Trade;

/** 
 A request to set the take profit and stop loss of a position
*/
public class BracketOrderEditInfo
{
	private OpenOrder order;
	private boolean takeProfitEnabled;
	private double takeProfit;
	private boolean stopLossEnabled;
	private double stopLoss;
	public final OpenOrder getOrder()
	{
		return order;
	}
	public final void setOrder(OpenOrder value)
	{
		order = value;
	}
	public final boolean getTakeProfitEnabled()
	{
		return takeProfitEnabled;
	}
	public final void setTakeProfitEnabled(boolean value)
	{
		takeProfitEnabled = value;
	}
	public final double getTakeProfit()
	{
		return takeProfit;
	}
	public final void setTakeProfit(double value)
	{
		takeProfit = value;
	}
	public final boolean getStopLossEnabled()
	{
		return stopLossEnabled;
	}
	public final void setStopLossEnabled(boolean value)
	{
		stopLossEnabled = value;
	}
	public final double getStopLoss()
	{
		return stopLoss;
	}
	public final void setStopLoss(double value)
	{
		stopLoss = value;
	}
	/** 
	 True when there is a position to edit
	*/
	public final boolean getValid()
	{
		return order != null;
	}
}
