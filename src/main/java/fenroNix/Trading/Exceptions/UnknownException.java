package fenroNix.Trading.Exceptions;

import fenroNix.Trading.UnknownError;

/**
 * A setting the server should have sent is missing.
 */
public class UnknownException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final UnknownError error;

	public UnknownException(UnknownError error) {
		super(error.name());
		this.error = error;
	}

	public final UnknownError getError() {
		return error;
	}
}
