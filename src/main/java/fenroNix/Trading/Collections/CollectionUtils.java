/*
 * Tests an iterable's elements against a predicate, stopping at the first match.
 */
package fenroNix.Trading.Collections;

public final class CollectionUtils {
	public static <T> boolean Any(Iterable<T> items, IPredicate<T> predicate) {
		for (T item : items) {
			if (predicate.IsMatch(item)) {
				return true;
			}
		}
		// Reached only when nothing matched, which includes an empty iterable.
		return false;
	}
}
