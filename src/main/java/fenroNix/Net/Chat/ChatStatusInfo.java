package fenroNix.Net.Chat;

/**
 * Chat counters the server reports after connecting.
 */
public class ChatStatusInfo {
	private int unReadNotices;

	public ChatStatusInfo() {
	}

	public ChatStatusInfo(int unReadNotices) {
		this.unReadNotices = unReadNotices;
	}

	/**
	 * Number of notices the user has not acknowledged.
	 */
	public final int getUnReadNotices() {
		return unReadNotices;
	}

	public final void setUnReadNotices(int value) {
		unReadNotices = value;
	}
}
