package fenroNix.Net.Chat;

import java.util.HashMap;

/**
 * State of the user's chat request in one queue. The number is sent by the server in the
 * StatusUpdate tag of ChatResponseFromQueue and in the fourth field of a queue record.
 */
public enum ChatRequestStatus {
	/** No request is open. */
	None(0),
	/** A request was sent and no agent has taken it yet. */
	RequestPending(1),
	/** An agent took the request; a room is (or will be) open for it. */
	ChatStarted(2),
	/** The server declined the request. */
	Rejected(3);

	private static final HashMap<Integer, ChatRequestStatus> mappings = new HashMap<Integer, ChatRequestStatus>();

	static {
		for (ChatRequestStatus item : values()) {
			mappings.put(item.intValue, item);
		}
	}

	private final int intValue;

	ChatRequestStatus(int value) {
		intValue = value;
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * The constant with the given value, or null when there is none.
	 */
	public static ChatRequestStatus forValue(int value) {
		return mappings.get(value);
	}
}
