package fenroNix.Trading.Trade;

import fenroNix.Amp.OrderSource;

/** 
 A request to close (part of) a position
*/
public class OrderCloseInfo
{
	private OpenOrder order;
	private double quantity;
	private double price;
	private double deviation = Double.NaN;
	private OrderSource orderSource = OrderSource.AndroidCloseOrderTicket;
	public final OpenOrder getOrder()
	{
		return order;
	}
	public final void setOrder(OpenOrder value)
	{
		order = value;
	}
	public final double getQuantity()
	{
		return quantity;
	}
	public final void setQuantity(double value)
	{
		quantity = value;
	}
	public final double getPrice()
	{
		return price;
	}
	public final void setPrice(double value)
	{
		price = value;
	}
	/** 
	 Maximum deviation; NaN means none
	*/
	public final double getDeviation()
	{
		return deviation;
	}
	public final void setDeviation(double value)
	{
		deviation = value;
	}
	public final OrderSource getOrderSource()
	{
		return orderSource;
	}
	public final void setOrderSource(OrderSource value)
	{
		orderSource = value;
	}
	/** 
	 True when there is a position and the quantity is above zero and not above the position's
	*/
	public final boolean getValid()
	{
		return order != null && quantity > 0 && quantity <= order.getQuantity();
	}
}
