package fenroNix.Trading.ComponentModel;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every interval, from startUpdates until stopUpdates. Starting a
 * started timer leaves it as it is.
 */
public class UITimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;
	private final int interval;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				task.run();
				handler.postDelayed(this, interval);
			}
		}
	};

	public UITimer(Runnable task, int interval) {
		this.task = task;
		this.interval = interval;
	}

	public void startUpdates() {
		if (!running) {
			running = true;
			handler.postDelayed(tick, interval);
		}
	}

	public void stopUpdates() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
