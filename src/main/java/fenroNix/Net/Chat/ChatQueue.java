package fenroNix.Net.Chat;

/**
 * A support queue offered by the server. The same object is kept for the whole session and
 * updated in place, so screens holding it see the changes.
 */
public class ChatQueue {
	private int queueId;
	private String queueName = "";
	private boolean available;
	private ChatRequestStatus requestStatus = ChatRequestStatus.None;

	public ChatQueue() {
	}

	public ChatQueue(int queueId, String queueName, boolean available) {
		this.queueId = queueId;
		this.queueName = queueName;
		this.available = available;
	}

	public final int getQueueId() {
		return queueId;
	}

	public final void setQueueId(int value) {
		queueId = value;
	}

	public final String getQueueName() {
		return queueName;
	}

	public final void setQueueName(String value) {
		queueName = value;
	}

	/**
	 * Whether an agent is online for this queue.
	 */
	public final boolean getAvailable() {
		return available;
	}

	public final void setAvailable(boolean value) {
		available = value;
	}

	public final ChatRequestStatus getRequestStatus() {
		return requestStatus;
	}

	public final void setRequestStatus(ChatRequestStatus value) {
		requestStatus = value;
	}

	@Override
	public String toString() {
		return queueName;
	}
}
