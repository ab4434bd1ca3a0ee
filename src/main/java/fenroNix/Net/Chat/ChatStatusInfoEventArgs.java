/*
 * Event data that hands one ChatStatusInfo to listeners; the reference is fixed at construction.
 */
package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

public class ChatStatusInfoEventArgs extends EventArgs {
	private final ChatStatusInfo statusInfo;

	public ChatStatusInfoEventArgs(ChatStatusInfo statusInfo) {
		this.statusInfo = statusInfo;
	}

	public final ChatStatusInfo getStatusInfo() {
		return statusInfo;
	}
}
