package fenroNix.Trading.Trade;

import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Helpers.OrderHelper;

import java.util.Date;

/** 
 An open position of an account
*/
public class OpenOrder extends Order
{
	/** 
	 Type of the order that opened the position
	*/
	private OrderType baseOrderType = OrderType.None;
	private Date valueDate = new Date(0);
	private Date expiryDate = new Date(0);
	private boolean lockedForCS;
	/** 
	 Floating profit or loss in the account currency
	*/
	private double unrealisedPl;
	/** 
	 Set when the position changed and its P/L needs recalculating
	*/
	private boolean plDirty = true;

	public OpenOrder(String itemCode, ISymbol symbol, IAccount account)
	{
		super(itemCode, symbol, account);
	}

	public final OrderType getBaseOrderType()
	{
		return baseOrderType;
	}
	public final void setBaseOrderType(OrderType value)
	{
		baseOrderType = value;
	}
	public final Date getValueDate()
	{
		return valueDate;
	}
	public final void setValueDate(Date value)
	{
		valueDate = value;
	}
	public final Date getExpiryDate()
	{
		return expiryDate;
	}
	public final void setExpiryDate(Date value)
	{
		expiryDate = value;
	}
	public final boolean getLockedForCS()
	{
		return lockedForCS;
	}
	public final void setLockedForCS(boolean value)
	{
		lockedForCS = value;
	}
	/** 
	 Gets the price the position would close at now: the bid for a buy, the ask for a sell
	*/
	@Override
	public double getCurrentPrice()
	{
		ISymbol symbol = getSymbol();
		if (symbol == null)
			return 0;
		return (getMode() == TradingMode.B) ? symbol.getBid() : symbol.getAsk();
	}
	/** 
	 Gets the unrealised P/L, recalculated first when the position changed since the last calculation
	*/
	public final double getUnrealisedPl()
	{
		if (plDirty)
			CalculateFloatingPL();
		return unrealisedPl;
	}
	public final void setUnrealisedPl(double value)
	{
		unrealisedPl = value;
		plDirty = false;
	}
	/** 
	 Marks the P/L for recalculation (after a change of quantity or price)
	*/
	public final void SetPlDirty()
	{
		plDirty = true;
	}
	/** 
	 Recalculates the unrealised P/L from the current price (or from the equity hit price once the
	 account hit its equity stop), converted into the account currency
	*/
	public void CalculateFloatingPL()
	{
		plDirty = false;
		if (getSymbol() == null)
		{
			unrealisedPl = 0;
			return;
		}
		if (getEquityHitPrice() > 0 && getAccount() != null && getAccount().IsEquityHit())
			setCurrentPriceCalc(getEquityHitPrice());
		else
			setCurrentPriceCalc(getCurrentPrice());
		if (getAccount() != null)
			unrealisedPl = OrderHelper.CalculateFloatingPLWithCurrencyConversionMode(this);
		else
			unrealisedPl = OrderHelper.CalculateFloatingPLWithOrderPriceCalc(this);
	}

	/** 
	 Copies the order fields into target; an open order also gets the position fields, a settled
	 order gets the opening price and time
	*/
	@Override
	public void Assign(Order target)
	{
		super.Assign(target);
		if (target == this)
			return;
		if (target instanceof OpenOrder)
		{
			OpenOrder open = (OpenOrder) target;
			open.baseOrderType = baseOrderType;
			open.valueDate = valueDate;
			open.expiryDate = expiryDate;
			open.lockedForCS = lockedForCS;
			open.unrealisedPl = unrealisedPl;
			open.plDirty = plDirty;
		}
		else if (target instanceof SettledOrder)
		{
			SettledOrder settled = (SettledOrder) target;
			settled.setOpenOrderId(getOrderId());
			settled.setOpenOrder(this);
			settled.setOpenOrderPrice(getOrderPrice());
			settled.setOpenOrderDate(getConfirmedTime());
		}
	}
	@Override
	protected Order CreateCopy()
	{
		return new OpenOrder(getItemCode(), getSymbol(), getAccount());
	}
}
