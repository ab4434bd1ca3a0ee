/*
 * Event data holding one account reference; the no-argument constructor leaves it null, and the
 * other constructor sets it directly.
 */
package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;

/** 
 Raised when an account's balance summary arrives
*/
public class BalanceEventArgs extends EventArgs
{
	private IAccount account;

	public BalanceEventArgs()
	{
	}
	public BalanceEventArgs(IAccount account)
	{
		this.account = account;
	}
	public final IAccount getAccount()
	{
		return account;
	}
	public final void setAccount(IAccount value)
	{
		account = value;
	}
}
