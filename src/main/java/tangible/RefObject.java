package tangible;

/**
 * Carries an out or ref parameter: the callee reads and sets argvalue.
 */
public final class RefObject<T> {
	public T argvalue;

	public RefObject(T refarg) {
		argvalue = refarg;
	}
}
