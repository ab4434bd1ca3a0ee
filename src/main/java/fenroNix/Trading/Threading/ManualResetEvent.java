package fenroNix.Trading.Threading;

import java.util.concurrent.TimeUnit;

/**
 * A gate that stays open once set, until reset.
 */
public class ManualResetEvent {
	private boolean signaled;

	public ManualResetEvent(boolean initialState) {
		signaled = initialState;
	}

	public synchronized void set() {
		signaled = true;
		notifyAll();
	}

	public synchronized void reset() {
		signaled = false;
	}

	/**
	 * Waits until set or until the time runs out; true when set.
	 */
	public synchronized boolean waitOne(long timeout, TimeUnit unit) throws InterruptedException {
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		while (!signaled) {
			long left = deadline - System.nanoTime();
			if (left <= 0) {
				return false;
			}
			TimeUnit.NANOSECONDS.timedWait(this, left);
		}
		return true;
	}
}
