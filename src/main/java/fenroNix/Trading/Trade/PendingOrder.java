package fenroNix.Trading.Trade;

import fenroNix.Trading.Data.ISymbol;

/** 
 An order working at the server (also used for cancelled and rejected orders)
*/
public class PendingOrder extends Order
{
	/** 
	 Id of the open order whose bracket (take profit / stop loss) this order is, 0 for none
	*/
	private int referenceBracketOpenOrderId;
	private int liquidationOrderNo;
	private int refAssociatedPendingOrderId;
	private int actionByUserId;

	public PendingOrder(String itemCode, ISymbol symbol, IAccount account)
	{
		super(itemCode, symbol, account);
	}

	public final int getReferenceBracketOpenOrderId()
	{
		return referenceBracketOpenOrderId;
	}
	public final void setReferenceBracketOpenOrderId(int value)
	{
		referenceBracketOpenOrderId = value;
	}
	public final int getLiquidationOrderNo()
	{
		return liquidationOrderNo;
	}
	public final void setLiquidationOrderNo(int value)
	{
		liquidationOrderNo = value;
	}
	public final int getRefAssociatedPendingOrderId()
	{
		return refAssociatedPendingOrderId;
	}
	public final void setRefAssociatedPendingOrderId(int value)
	{
		refAssociatedPendingOrderId = value;
	}
	public final int getActionByUserId()
	{
		return actionByUserId;
	}
	public final void setActionByUserId(int value)
	{
		actionByUserId = value;
	}

	/** 
	 Copies the order fields, and the pending fields when target is a pending order too
	*/
	@Override
	public void Assign(Order target)
	{
		super.Assign(target);
		if (target instanceof PendingOrder && target != this)
		{
			PendingOrder pending = (PendingOrder) target;
			pending.referenceBracketOpenOrderId = referenceBracketOpenOrderId;
			pending.liquidationOrderNo = liquidationOrderNo;
			pending.refAssociatedPendingOrderId = refAssociatedPendingOrderId;
			pending.actionByUserId = actionByUserId;
		}
	}
	@Override
	protected Order CreateCopy()
	{
		return new PendingOrder(getItemCode(), getSymbol(), getAccount());
	}
}
