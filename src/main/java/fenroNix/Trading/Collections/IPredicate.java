/*
 * Single-method test that CollectionUtils.Any applies to each element until one returns true.
 */
package fenroNix.Trading.Collections;

public interface IPredicate<T> {
	boolean IsMatch(T item);
}
