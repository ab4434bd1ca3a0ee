package fenroNix.Trading.Trade;

import fenroNix.Trading.Data.ISymbol;

/** 
 An order built on the client and not yet sent to the server
*/
public class NewOrder extends Order
{
	public NewOrder(String itemCode, ISymbol symbol, IAccount account)
	{
		super(itemCode, symbol, account);
	}
	@Override
	protected Order CreateCopy()
	{
		return new NewOrder(getItemCode(), getSymbol(), getAccount());
	}
}
