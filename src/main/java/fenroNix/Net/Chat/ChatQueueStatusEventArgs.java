package fenroNix.Net.Chat;

import fenroNix.Eventing.EventArgs;

/**
 * A queue changed: either its request status (getChatRequestStatus() true) or its availability
 * (false).
 */
public class ChatQueueStatusEventArgs extends EventArgs {
	private final ChatQueue queue;
	private final boolean chatRequestStatus;

	public ChatQueueStatusEventArgs(ChatQueue queue, boolean chatRequestStatus) {
		this.queue = queue;
		this.chatRequestStatus = chatRequestStatus;
	}

	public final ChatQueue getQueue() {
		return queue;
	}

	/**
	 * True when the request status changed, false when the availability changed.
	 */
	public final boolean getChatRequestStatus() {
		return chatRequestStatus;
	}
}
