package fenroNix.Trading.Trade;

/** 
 A position to offset and the opposite positions it can be offset against
*/
public class PositionOffsetInfo
{
	private OpenOrder targetPosition;
	private OffsetablePosition[] offsetableOrders = new OffsetablePosition[0];
	/** 
	 Quantity the user chose to offset, as entered on the screen
	*/
	private double quantityUsed;

	public final OpenOrder getTargetPosition()
	{
		return targetPosition;
	}
	public final void setTargetPosition(OpenOrder value)
	{
		targetPosition = value;
	}
	public final OffsetablePosition[] getOffsetableOrders()
	{
		return offsetableOrders;
	}
	public final void setOffsetableOrders(OffsetablePosition[] value)
	{
		offsetableOrders = (value != null) ? value : new OffsetablePosition[0];
	}
	public final double getQuantityUsed()
	{
		return quantityUsed;
	}
	public final void setQuantityUsed(double value)
	{
		quantityUsed = value;
	}
	/** 
	 Gets the target's quantity not yet given to an offsettable position. Example: target 10 with
	 offsets of 4 and 3 leaves 3.
	*/
	public final double getQuantityAvailable()
	{
		if (targetPosition == null)
			return 0;
		double used = 0;
		for (OffsetablePosition position : offsetableOrders)
		{
			if (position != null)
				used += position.getOffsetQuantity();
		}
		return targetPosition.getQuantity() - used;
	}
	/** 
	 True when there is a target position with quantity
	*/
	public final boolean getValid()
	{
		return targetPosition != null && targetPosition.getQuantity() > 0;
	}
}
