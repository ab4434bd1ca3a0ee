/*
 * Passes a UserInfo to event handlers; it is set once by the constructor and may be null.
 */
package fenroNix.Trading.Trade;

import fenroNix.Eventing.EventArgs;

/** 
 Carries the user's summary
*/
public class UserInfoEventArgs extends EventArgs
{
	private UserInfo userInfo;

	public UserInfoEventArgs(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
	public final UserInfo getUserInfo()
	{
		return userInfo;
	}
}
