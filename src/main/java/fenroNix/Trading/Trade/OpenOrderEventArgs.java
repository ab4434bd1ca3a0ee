package fenroNix.Trading.Trade;

/** 
 Event Arg for Open Order's Events
*/
public class OpenOrderEventArgs extends OrderEventArgsBase
{
	private static final long serialVersionUID = 1L;
	/** 
	 Gets or Sets underlying open order
	*/
	public OpenOrder getOrder()
	{
		IOrder od=getOrderCore();
		// Returns null instead of throwing when the stored order is not an OpenOrder.
		return (OpenOrder)((od instanceof OpenOrder)?od:null);
	}
	public void setOrder(OpenOrder value)
	{
		setOrderCore(value);
	}
	public OpenOrderEventArgs(){
		
	}
	public OpenOrderEventArgs(OpenOrder order)
	{
		super(order);

	}
}
