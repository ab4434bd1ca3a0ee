package fenroNix.Trading.Threading;

import android.content.Context;

/**
 * Wraps one Thread. An abort is immediate when the wrapped thread itself asks for it; otherwise it
 * only sets a flag that the runnable has to poll through getAbortRequested.
 */
public class SafeThread {
	private volatile boolean abortRequested;

	// currently running thread. After aborting thread the variable becomes null.
	private Thread thread;
	Context context;

	public final boolean getAbortRequested() {
		return abortRequested;
	}

	/**
	 * Initializes a new instance of the SafeThread class
	 */
	public SafeThread(Runnable runnable) {

		thread = new Thread(runnable);
	}

	/**
	 * Gets a value indicating whether the current thread is alive.
	 */
	public final boolean getIsAlive() {
		// The field is null once AbortImmediately has run, so this reports false from then on even
		// if the old thread is still finishing.
		if (thread == null)
			return false;
		return thread.isAlive();
	}


	/**
	 * Gets value indicating whether caller is in same thread in which this
	 * object is running.
	 */
	public final boolean getIsAbortSafe() {
		// Compares against the field, so after AbortImmediately this is false even when called
		// from the old thread.
		return (Thread.currentThread() == thread);
	}

	/**
	 * Sends abort signal to underlying thread.
	 * 
	 * @return true if abort is sent synchronously else false.
	 */
	public final boolean Abort() {
		if (getIsAbortSafe()) {
			AbortImmediately();
			return true;
		} else {
			// Nothing interrupts the thread here; the runnable must check getAbortRequested and
			// exit on its own.
			abortRequested = true;
			return false;
		}
	}

	/**
	 * Interrupts the currently running thread and releases it.
	 */
	public final void AbortImmediately() {
		if (thread != null && thread.isAlive()) {
			if (getIsAbortSafe()) {
				// if running in same thread then finish the current thread.
				thread = null;
				abortRequested = false;
				Thread.currentThread().interrupt();
			} else {
				// Keep a local copy so the interrupt still reaches the thread after the field is
				// cleared.
				Thread tempThread = thread;
				thread = null;
				abortRequested = false;
				tempThread.interrupt();
			}
		}
	}

	/**
	 * Runs the underlying thread.
	 */
	public final void Start() {
			// Start does nothing after an abort because the field is null. A Thread can be started
			// only once, so a second Start throws IllegalThreadStateException.
			if (thread!=null)
					thread.start();
	}

	/**
	 * Runs the underlying thread. The state information is not used.
	 * 
	 * @param parameter state information
	 */
	public final void Start(Object parameter) {
		if (thread != null)
			thread.start();
	}

	/**
	 * AbortSafely - Stops the underlying thread without waiting.
	 * 
	 * @return true if stop signal is sent Synchronously else false
	 */
	public final boolean Stop() {
		return Abort();
	}

	/**
	 * Stops the underlying thread.
	 */
	public final void Dispose() {

		Stop();

	}
}
