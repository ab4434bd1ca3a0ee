package fenroNix.Trading.Exceptions;

import fenroNix.Trading.Localization.LocalizationId;

/**
 * A refusal that the screens show in the user's language, through its id.
 */
public class TraderException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final LocalizationId id;

	public TraderException(LocalizationId id) {
		super(id.name());
		this.id = id;
	}

	public final LocalizationId getId() {
		return id;
	}
}
