package fenroNix.Trading.Utilities;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out 1, 2, 3 ... one id per call, safely across threads.
 */
public class LinearInt32Generator {
	private final AtomicInteger last = new AtomicInteger();

	public int NewId() {
		return last.incrementAndGet();
	}
}
