/*
 * Adds lookup by id to the synchronizable dictionary; the int argument is boxed to an Integer key
 * for get.
 */
package fenroNix.Net.Chat;

import fenroNix.Trading.Collections.SynchronizableDictionary;

/**
 * Contact groups keyed by group id.
 */
public class GroupCollection extends SynchronizableDictionary<Integer, Group> {
	private static final long serialVersionUID = 1L;

	public final Group TryGetItemById(int groupId) {
		return get(groupId);
	}
}
