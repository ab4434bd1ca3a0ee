package fenroNix.Trading.Trade;

import fenroNix.Trading.Helpers.OrderHelper;

/** 
 This class represents a structure that contains offsettable positions
*/
public class OffsetablePosition
{
	/** 
	 Parent for the structure
	*/
	private PositionOffsetInfo parent;
	/** 
	 Owing order for the offset order
	*/
	private OpenOrder parentOrder;
	/** 
	 Offsettable order
	*/
	private OpenOrder offsetable;
	/** 
	 Offset quantity
	*/
	private double offsetQuantity;
	/** 
	 Gets or sets enabled
	*/
	private boolean enabled;
	/** 
	 Gets parent used by the structure
	*/
	public final PositionOffsetInfo getParent()
	{
		return parent;
	}
	/** 
	 Gets the parent owner for this struture
	*/
	public final OpenOrder getParentOrder()
	{
		return parentOrder;
	}
	public final void setParentOrder(OpenOrder value)
	{
		parentOrder = value;
	}
	/** 
	 Gets offsetable order used for offsetting
	*/
	public final OpenOrder getOffsetable()
	{
		return offsetable;
	}
	public final void setOffsetable(OpenOrder value)
	{
		offsetable = value;
	}
	/** 
	 Gets the Position Id
	*/
	public final int getPositionId()
	{
		// Requires offsetable to be set; the no-argument constructor leaves it null, so these
		// getters throw NullPointerException.
		return offsetable.getOrderId();
	}
	/** 
	 Gets the offsettable order price for the given order
	*/
	public final double getOrderPrice()
	{
		return offsetable.getOrderPrice();
	}
	/** 
	 Gets trading mode for the offsetable order
	*/
	public final TradingMode getMode()
	{
		return offsetable.getMode();
	}
	/** 
	 Gets the unrealised PL
	*/
	public final String getUnRealisedPl()
	{
		try
		{
			// P/L is computed only when both orders are set and the offset quantity is above zero.
			if (parentOrder != null && offsetable != null &&  Double.compare(offsetQuantity,0)>0)
			{
				// Uses the parent order's symbol, mode and price as the opening side and the
				// offsetable order's price as the other side, for the offset quantity only.
				return Double.valueOf(OrderHelper.CalculateFloatingPL(parentOrder.getSymbol(), parentOrder.getMode(), offsetQuantity, parentOrder.getOrderPrice(), offsetable.getOrderPrice())).toString();
			}
		}
		catch (RuntimeException ex)
		{
		}
		return Double.valueOf(0).toString();
	}
	/** 
	 Gets the total quantity for the offsettable element
	*/
	public final double getTotalQuantity()
	{
		return offsetable.getQuantity();
	}
	/** 
	 Gets the quantity available
	*/
	public final double getQuantityAvailable()
	{
		// Example: total 10 with 4 already offset leaves 6.
		return getTotalQuantity() - offsetQuantity;
	}
	/** 
	 Gets or sets the offsetQuantity
	*/
	public final double getOffsetQuantity()
	{
		return offsetQuantity;
	}
	/**
	 * Needs parent to be non-null. The parent's available quantity already includes the current
	 * offset, so it is added back before the new value is taken off. Example: parent available 3,
	 * current offset 2; new value 5 gives 0 and is accepted, while 6 is ignored without notice.
	 */
	public final void setOffsetQuantity(double value)
	{
		// accept the new value only if the parent still has enough quantity available
		if (parent.getQuantityAvailable() + offsetQuantity - value >= 0)
		{
			offsetQuantity = value;
		}
	}
	/** 
	 Gets or sets if the current offsettable is enabled
	*/
	public final boolean getEnabled()
	{
		return enabled;
	}
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}
	
	/**
	 * Leaves every field null: getvalid is false and setOffsetQuantity throws until parent is set.
	 */
	public OffsetablePosition() {
		
	}
	/** 
	 Creates an offsetable position  based on the parent order and offsetable order
	 @param parentOrder parent order which should be not null
	 @param offsetable offsetable order  which should be not null
	 @param parent parent offset info
	*/
	public OffsetablePosition(OpenOrder parentOrder,OpenOrder offsetable,PositionOffsetInfo parent)
	{
		this.parentOrder=parentOrder;
		this.offsetable=offsetable;
		this.parent=parent;
		
	}
	
	/** 
	 Returns True if the current structure is valid
	
	 @return true if both the parent order and the offsetable order are set
	*/
	public final boolean getvalid()
	{
		// Does not check parent.
		return (parentOrder != null && offsetable != null);
	}
}
