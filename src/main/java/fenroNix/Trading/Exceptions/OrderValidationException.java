/*
 * Wraps an InvalidOrderInfo in an unchecked exception whose message is the info's reason as text.
 */
package fenroNix.Trading.Exceptions;

import fenroNix.Trading.Trade.InvalidOrderInfo;

/**
 * An order that failed validation, with why.
 */
public class OrderValidationException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final InvalidOrderInfo info;

	public OrderValidationException(InvalidOrderInfo info) {
		// A null info fails here, because the reason is read before the field is set.
		super(String.valueOf(info.getReason()));
		this.info = info;
	}

	public final InvalidOrderInfo getInfo() {
		return info;
	}
}
