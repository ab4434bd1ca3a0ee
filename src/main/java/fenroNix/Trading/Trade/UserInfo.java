/*
 * Holds the logged-in user's profile fields and an account collection owned by this object. Equity
 * and free margin are only stored here: nothing in this class sums the accounts, so they hold
 * whatever was last set. getIsDemoUser reads the accounts. Reset returns every field to its
 * default and empties the collection in place.
 */
package fenroNix.Trading.Trade;

import java.util.Date;

/** 
 The logged-in user, its accounts and its totals
*/
public class UserInfo
{
	/**
	 * Final and created once, so any reference returned by getAccounts stays live across Reset.
	 */
	private final AccountCollection accounts = new AccountCollection();
	private int userId;
	private int userType;
	private int appModeId;
	private boolean userEnabled;
	private boolean canChangePassword;
	private boolean ddeEnabled;
	/**
	 * Null until set, and null again after Reset.
	 */
	private Date expiryDate;
	/**
	 * Held as a plain String in memory, and cleared to null by Reset.
	 */
	private String secondLevelPassword;
	private int currencyId;
	private int lastRefId;
	private int refId;
	private int forceLogoutRefId;
	private int forceLogoutLoadServerId;
	private int productId;
	private double equity;
	private double availableMargin;
	public final int getUserId()
	{
		return userId;
	}
	public final void setUserId(int value)
	{
		userId = value;
	}
	public final int getUserType()
	{
		return userType;
	}
	public final void setUserType(int value)
	{
		userType = value;
	}
	public final int getAppModeId()
	{
		return appModeId;
	}
	public final void setAppModeId(int value)
	{
		appModeId = value;
	}
	public final boolean getUserEnabled()
	{
		return userEnabled;
	}
	public final void setUserEnabled(boolean value)
	{
		userEnabled = value;
	}
	public final boolean getCanChangePassword()
	{
		return canChangePassword;
	}
	public final void setCanChangePassword(boolean value)
	{
		canChangePassword = value;
	}
	public final boolean getDdeEnabled()
	{
		return ddeEnabled;
	}
	public final void setDdeEnabled(boolean value)
	{
		ddeEnabled = value;
	}
	public final Date getExpiryDate()
	{
		return expiryDate;
	}
	public final void setExpiryDate(Date value)
	{
		expiryDate = value;
	}
	public final String getSecondLevelPassword()
	{
		return secondLevelPassword;
	}
	public final void setSecondLevelPassword(String value)
	{
		secondLevelPassword = value;
	}
	public final int getCurrencyId()
	{
		return currencyId;
	}
	public final void setCurrencyId(int value)
	{
		currencyId = value;
	}
	public final int getLastRefId()
	{
		return lastRefId;
	}
	public final void setLastRefId(int value)
	{
		lastRefId = value;
	}
	public final int getRefId()
	{
		return refId;
	}
	public final void setRefId(int value)
	{
		refId = value;
	}
	public final int getForceLogoutRefId()
	{
		return forceLogoutRefId;
	}
	public final void setForceLogoutRefId(int value)
	{
		forceLogoutRefId = value;
	}
	public final int getForceLogoutLoadServerId()
	{
		return forceLogoutLoadServerId;
	}
	public final void setForceLogoutLoadServerId(int value)
	{
		forceLogoutLoadServerId = value;
	}
	public final int getProductId()
	{
		return productId;
	}
	public final void setProductId(int value)
	{
		productId = value;
	}
	/** 
	 Sum of the accounts' equity
	*/
	public final double getEquity()
	{
		return equity;
	}
	public final void setEquity(double value)
	{
		equity = value;
	}
	/** 
	 Sum of the accounts' free margin
	*/
	public final double getAvailableMargin()
	{
		return availableMargin;
	}
	public final void setAvailableMargin(double value)
	{
		availableMargin = value;
	}
	/** 
	 Gets the user's accounts
	*/
	public final AccountCollection getAccounts()
	{
		return accounts;
	}
	/** 
	 True when the user has accounts and all of them are simulation accounts
	*/
	public final boolean getIsDemoUser()
	{
		// Works on the array that GetAccounts returns, not on the live collection. No accounts
		// gives false, so a user without accounts is not a demo user. A single live account among
		// simulation ones also gives false.
		Account[] list = accounts.GetAccounts();
		if (list.length == 0)
			return false;
		for (Account account : list)
		{
			if (!account.getIsSimulation())
				return false;
		}
		return true;
	}
	/** 
	 Forgets the user: clears the accounts and the fields
	*/
	public final void Reset()
	{
		// The collection is emptied before the fields are reset. Dates and strings go to null,
		// numbers to 0 and flags to false.
		accounts.clear();
		userId = 0;
		userType = 0;
		appModeId = 0;
		userEnabled = false;
		canChangePassword = false;
		ddeEnabled = false;
		expiryDate = null;
		secondLevelPassword = null;
		currencyId = 0;
		lastRefId = 0;
		refId = 0;
		forceLogoutRefId = 0;
		forceLogoutLoadServerId = 0;
		productId = 0;
		equity = 0;
		availableMargin = 0;
	}
}
