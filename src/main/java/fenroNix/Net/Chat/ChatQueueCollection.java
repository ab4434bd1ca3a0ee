package fenroNix.Net.Chat;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Chat queues keyed by queue id.
 */
public class ChatQueueCollection extends SynchronizableDictionary<Integer, ChatQueue> {
	private static final long serialVersionUID = 1L;

	/**
	 * The queue with this id, or null when there is none.
	 */
	public final ChatQueue TryGetItemById(int queueId) {
		return get(queueId);
	}
}
