/*
 * Event data carrying a status change as text: the new and previous values are set after
 * construction and start out null.
 */
package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

public class StatusChangedEventArgs extends EventArgs {
	private String currentStatus;
	private String oldStatus;

	public final String getCurrentStatus() {
		return currentStatus;
	}

	public final void setCurrentStatus(String value) {
		currentStatus = value;
	}

	public final String getOldStatus() {
		return oldStatus;
	}

	public final void setOldStatus(String value) {
		oldStatus = value;
	}
}
