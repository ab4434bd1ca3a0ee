package fenroNix.Trading.Collections;

import java.util.Hashtable;

/**
 * A dictionary whose single operations are synchronized.
 */
public class SynchronizableDictionary<K, V> extends Hashtable<K, V> {
	private static final long serialVersionUID = 1L;
}
