package fenroNix.Trading.Threading;

public final class ThreadHelper {
	/**
	 * Sleeps, keeping the thread's interrupt flag when woken early.
	 */
	public static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}
