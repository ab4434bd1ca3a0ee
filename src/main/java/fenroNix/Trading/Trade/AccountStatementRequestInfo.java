/*
 * Plain holder for an account and a date range; all three fields start null, and the setters store
 * values as given without checking their order.
 */
package fenroNix.Trading.Trade;

import java.util.Date;

/** 
 A request for an account statement over a period
*/
public class AccountStatementRequestInfo
{
	private IAccount account;
	private Date fromDate;
	private Date toDate;
	public final IAccount getAccount()
	{
		return account;
	}
	public final void setAccount(IAccount value)
	{
		account = value;
	}
	public final Date getFromDate()
	{
		return fromDate;
	}
	public final void setFromDate(Date value)
	{
		fromDate = value;
	}
	public final Date getToDate()
	{
		return toDate;
	}
	public final void setToDate(Date value)
	{
		toDate = value;
	}
}
