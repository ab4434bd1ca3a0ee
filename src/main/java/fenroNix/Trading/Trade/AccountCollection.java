package fenroNix.Trading.Trade;

import fenroNix.Trading.Collections.SynchronizableDictionary;

import java.util.ArrayList;
import java.util.Collections;

/** 
 Accounts keyed by account id
*/
public class AccountCollection extends SynchronizableDictionary<Integer, Account>
{
	private static final long serialVersionUID = 1L;

	/** 
	 Adds (or replaces) an account
	*/
	public final void Add(int accountId, Account account)
	{
		put(accountId, account);
	}
	public final void Clear()
	{
		clear();
	}
	/** 
	 Gets the accounts ordered by account id
	*/
	public final Account[] GetAccounts()
	{
		ArrayList<Integer> ids;
		synchronized (this)
		{
			ids = new ArrayList<Integer>(keySet());
		}
		Collections.sort(ids);
		ArrayList<Account> list = new ArrayList<Account>();
		for (Integer id : ids)
		{
			Account account = get(id);
			if (account != null)
				list.add(account);
		}
		return list.toArray(new Account[list.size()]);
	}
}
