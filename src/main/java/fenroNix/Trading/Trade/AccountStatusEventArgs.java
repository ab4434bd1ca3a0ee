package fenroNix.Trading.Trade;

import fenroNix.Amp.Trade.AccountAccessType;
import fenroNix.Amp.Trade.AccountTradingStatus;
import fenroNix.Eventing.EventArgs;

/** 
 Raised when an account's trading status, margin status or access changes
*/
public class AccountStatusEventArgs extends EventArgs
{
	private final IAccount account;
	/** 
	 Status before the change, null when the status did not change
	*/
	private AccountTradingStatus previousStatus;
	/** 
	 Access before the change, null when the access did not change
	*/
	private AccountAccessType previousAccountAccess;

	public AccountStatusEventArgs(IAccount account)
	{
		this.account = account;
	}
	public final IAccount getAccount()
	{
		return account;
	}
	public final AccountTradingStatus getCurrentStatus()
	{
		return (account != null) ? account.getTradingStatus() : null;
	}
	public final AccountAccessType getCurrentAccess()
	{
		return (account != null) ? account.getAccess() : null;
	}
	public final AccountTradingStatus getPreviousStatus()
	{
		return previousStatus;
	}
	public final void setPreviousStatus(AccountTradingStatus value)
	{
		previousStatus = value;
	}
	public final AccountAccessType getPreviousAccountAccess()
	{
		return previousAccountAccess;
	}
	public final void setPreviousAccountAccess(AccountAccessType value)
	{
		previousAccountAccess = value;
	}
	/** 
	 True when the status change turned live prices on or off for the account (to or from Closed)
	*/
	public final boolean getChangedStatusHasConflict()
	{
		if (account == null || previousStatus == null || previousStatus == getCurrentStatus())
			return false;
		return Account.CanShowLivePrice(previousStatus, account.getAccess()) != Account.CanShowLivePrice(getCurrentStatus(), account.getAccess());
	}
	/** 
	 True when the access change turned live prices on or off for the account (to or from None)
	*/
	public final boolean getChangedAccessHasConflict()
	{
		if (account == null || previousAccountAccess == null || previousAccountAccess == getCurrentAccess())
			return false;
		return Account.CanShowLivePrice(account.getTradingStatus(), previousAccountAccess) != Account.CanShowLivePrice(account.getTradingStatus(), getCurrentAccess());
	}
}
