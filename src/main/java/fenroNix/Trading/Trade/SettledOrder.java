package fenroNix.Trading.Trade;

import fenroNix.Utils.StringHelper;

import fenroNix.Trading.Data.ISymbol;

import java.util.Date;

/** 
 A settlement: (part of) an open position closed against another
*/
public class SettledOrder extends Order
{
	private int settledId;
	private int openOrderId;
	private int closedOrderId;
	private OpenOrder openOrder;
	private OpenOrder closedOrder;
	private Date settledTime = new Date(0);
	private double settledPl;
	private double commissionPaid;
	private double otherCharges;
	private double currencyRate;
	private double accountCurrencyRate;
	private double openOrderPrice;
	private Date openOrderDate = new Date(0);
	private double closeOrderPrice;
	private Date closeOrderDate = new Date(0);

	public SettledOrder(String itemCode, ISymbol symbol, IAccount account)
	{
		super(itemCode, symbol, account);
	}

	public final int getSettledId()
	{
		return settledId;
	}
	public final void setSettledId(int value)
	{
		settledId = value;
	}
	public final int getOpenOrderId()
	{
		return openOrderId;
	}
	public final void setOpenOrderId(int value)
	{
		openOrderId = value;
	}
	public final int getClosedOrderId()
	{
		return closedOrderId;
	}
	public final void setClosedOrderId(int value)
	{
		closedOrderId = value;
	}
	/** 
	 Gets or sets the position that was settled, null when not known to the client
	*/
	public final OpenOrder getOpenOrder()
	{
		return openOrder;
	}
	public final void setOpenOrder(OpenOrder value)
	{
		openOrder = value;
	}
	/** 
	 Gets or sets the position that closed it, null when not known to the client
	*/
	public final OpenOrder getClosedOrder()
	{
		return closedOrder;
	}
	public final void setClosedOrder(OpenOrder value)
	{
		closedOrder = value;
	}
	public final Date getSettledTime()
	{
		return settledTime;
	}
	public final void setSettledTime(Date value)
	{
		settledTime = value;
	}
	/** 
	 Gets or sets the realised profit or loss
	*/
	public final double getSettledPl()
	{
		return settledPl;
	}
	public final void setSettledPl(double value)
	{
		settledPl = value;
	}
	public final double getCommissionPaid()
	{
		return commissionPaid;
	}
	public final void setCommissionPaid(double value)
	{
		commissionPaid = value;
	}
	public final double getOtherCharges()
	{
		return otherCharges;
	}
	public final void setOtherCharges(double value)
	{
		otherCharges = value;
	}
	public final double getCurrencyRate()
	{
		return currencyRate;
	}
	public final void setCurrencyRate(double value)
	{
		currencyRate = value;
	}
	public final double getAccountCurrencyRate()
	{
		return accountCurrencyRate;
	}
	public final void setAccountCurrencyRate(double value)
	{
		accountCurrencyRate = value;
	}
	/** 
	 Gets or sets the opening price; without one (a settlement pushed by the server) the settled
	 position's price when the client knows it
	*/
	public final double getOpenOrderPrice()
	{
		return openOrderPrice == 0 && openOrder != null ? openOrder.getOrderPrice() : openOrderPrice;
	}
	public final void setOpenOrderPrice(double value)
	{
		openOrderPrice = value;
	}
	public final Date getOpenOrderDate()
	{
		return openOrderDate;
	}
	public final void setOpenOrderDate(Date value)
	{
		openOrderDate = value;
	}
	/** 
	 Gets or sets the closing price; without one (a settlement pushed by the server) the closing
	 position's price when the client knows it
	*/
	public final double getCloseOrderPrice()
	{
		return closeOrderPrice == 0 && closedOrder != null ? closedOrder.getOrderPrice() : closeOrderPrice;
	}
	public final void setCloseOrderPrice(double value)
	{
		closeOrderPrice = value;
	}
	public final Date getCloseOrderDate()
	{
		return closeOrderDate;
	}
	public final void setCloseOrderDate(Date value)
	{
		closeOrderDate = value;
	}
	/** 
	 Gets the price the position was settled at, the closing price, as the order's format shows it
	*/
	public final String getSettledPrice()
	{
		return StringHelper.FormatNumber(getFormatString(), getCloseOrderPrice());
	}

	@Override
	public void Assign(Order target)
	{
		super.Assign(target);
		if (target instanceof SettledOrder && target != this)
		{
			SettledOrder s = (SettledOrder) target;
			s.settledId = settledId;
			s.openOrderId = openOrderId;
			s.closedOrderId = closedOrderId;
			s.openOrder = openOrder;
			s.closedOrder = closedOrder;
			s.settledTime = settledTime;
			s.settledPl = settledPl;
			s.commissionPaid = commissionPaid;
			s.otherCharges = otherCharges;
			s.currencyRate = currencyRate;
			s.accountCurrencyRate = accountCurrencyRate;
			s.openOrderPrice = openOrderPrice;
			s.openOrderDate = openOrderDate;
			s.closeOrderPrice = closeOrderPrice;
			s.closeOrderDate = closeOrderDate;
		}
	}
	@Override
	protected Order CreateCopy()
	{
		return new SettledOrder(getItemCode(), getSymbol(), getAccount());
	}
}
