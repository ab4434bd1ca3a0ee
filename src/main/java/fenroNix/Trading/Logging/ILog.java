package fenroNix.Trading.Logging;

/**
 * A named logger, handed to the LogWriter methods.
 */
public class ILog {
	private final String name;

	public ILog(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
