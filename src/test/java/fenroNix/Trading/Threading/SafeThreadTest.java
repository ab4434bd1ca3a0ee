/*
 * Tests SafeThread's stop paths: a cooperative stop asked from another thread, an abort from the
 * thread's own body, and a restart refused after an immediate abort. Latches with five-second
 * timeouts let the test thread wait on the worker without hanging.
 */
package fenroNix.Trading.Threading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class SafeThreadTest {
	@Test
	public void abortFromOutsideOnlyAsksTheRunnableToStop() throws Exception {
		final CountDownLatch stopped = new CountDownLatch(1);
		// A one-slot array lets the runnable reach the SafeThread built around it, which is
		// assigned only after the runnable exists.
		final SafeThread[] holder = new SafeThread[1];
		holder[0] = new SafeThread(new Runnable() {
			@Override
			public void run() {
				while (!holder[0].getAbortRequested()) {
					Thread.yield();
				}
				stopped.countDown();
			}
		});
		holder[0].Start();
		assertTrue(holder[0].getIsAlive());
		// From outside, Stop returns false and only sets the abort flag. The loop seeing that flag
		// is what ends the run.
		assertFalse(holder[0].Stop());
		assertTrue(stopped.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void abortFromItsOwnThreadIsImmediate() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicBoolean synchronous = new AtomicBoolean();
		final AtomicBoolean interrupted = new AtomicBoolean();
		final SafeThread[] holder = new SafeThread[1];
		holder[0] = new SafeThread(new Runnable() {
			@Override
			public void run() {
				// Called on its own thread, Abort returns true and interrupts that thread, as the
				// next line records.
				synchronous.set(holder[0].Abort());
				interrupted.set(Thread.currentThread().isInterrupted());
				done.countDown();
			}
		});
		holder[0].Start();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(synchronous.get());
		assertTrue(interrupted.get());
		assertFalse(holder[0].getIsAlive());
	}

	@Test
	public void startAfterAnAbortDoesNothing() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicBoolean ranTwice = new AtomicBoolean();
		final CountDownLatch runs = new CountDownLatch(1);
		SafeThread thread = new SafeThread(new Runnable() {
			@Override
			public void run() {
				// A count already at zero means run was entered a second time.
				if (runs.getCount() == 0) {
					ranTwice.set(true);
				}
				runs.countDown();
				try {
					release.await();
				} catch (InterruptedException ex) {
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			}
		});
		thread.Start();
		assertTrue(runs.await(5, TimeUnit.SECONDS));
		// Waiting on runs first ensures the body is inside run before the abort.
		thread.AbortImmediately();
		assertFalse(thread.getIsAlive());
		// This second start is expected to do nothing, so ranTwice stays false.
		thread.Start();
		release.countDown();
		assertFalse(ranTwice.get());
	}
}
