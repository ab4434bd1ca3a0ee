package fenroNix.Trading.Threading;

import java.util.concurrent.TimeUnit;

/**
 * A gate that lets one waiter through per set, then closes again.
 */
public class AutoResetEvent extends ManualResetEvent {
	public AutoResetEvent(boolean initialState) {
		super(initialState);
	}

	@Override
	public synchronized boolean waitOne(long timeout, TimeUnit unit) throws InterruptedException {
		boolean signaled = super.waitOne(timeout, unit);
		reset();
		return signaled;
	}
}
