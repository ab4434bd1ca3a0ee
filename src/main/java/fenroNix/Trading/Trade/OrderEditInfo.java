/*
 * Holds the values of a request to edit a working order as plain fields with getters and setters;
 * nothing is checked when a field is set, and getValid looks only at whether an order is attached.
 */
package fenroNix.Trading.Trade;

/** 
 A request to edit a working order
*/
public class OrderEditInfo
{
	private Order order;
	private double price;
	private double quantity;
	private double spread;
	/**
	 * The take-profit flag and its price are separate fields, so a price may be held while the
	 * flag is off, and getValid checks neither.
	 */
	private boolean takeProfitEnabled;
	private double takeProfit;
	private boolean stopLossEnabled;
	private double stopLoss;
	public final Order getOrder()
	{
		return order;
	}
	public final void setOrder(Order value)
	{
		order = value;
	}
	public final double getPrice()
	{
		return price;
	}
	public final void setPrice(double value)
	{
		price = value;
	}
	public final double getQuantity()
	{
		return quantity;
	}
	public final void setQuantity(double value)
	{
		quantity = value;
	}
	public final double getSpread()
	{
		return spread;
	}
	public final void setSpread(double value)
	{
		spread = value;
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
	 True when there is an order to edit
	*/
	public final boolean getValid()
	{
		// Price, quantity, spread and the bracket values are not checked here, so zero or negative
		// ones still count as valid.
		return order != null;
	}
}
