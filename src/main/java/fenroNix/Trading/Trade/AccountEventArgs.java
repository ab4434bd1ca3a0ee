/*
 * Event data holding a single account reference; the no-argument constructor leaves it null until
 * setAccount is called.
 */
package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;

/** 
 Carries one account
*/
public class AccountEventArgs extends EventArgs
{
	private IAccount account;

	public AccountEventArgs()
	{
	}
	public AccountEventArgs(IAccount account)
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
