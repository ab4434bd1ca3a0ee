/*
 * Event data carrying one User, set after construction; null until set.
 */
package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

public class UserEventArgs extends EventArgs {
	private User user;

	public final User getUser() {
		return user;
	}

	public final void setUser(User value) {
		user = value;
	}
}
