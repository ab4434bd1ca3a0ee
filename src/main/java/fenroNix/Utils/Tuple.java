/*
 * Holds two values of independent types in public, mutable fields.
 */
package fenroNix.Utils;

public class Tuple<T1, T2> {
	public T1 obj1;
	public T2 obj2;

	public Tuple(T1 obj1, T2 obj2) {
		this.obj1 = obj1;
		this.obj2 = obj2;
	}
}
