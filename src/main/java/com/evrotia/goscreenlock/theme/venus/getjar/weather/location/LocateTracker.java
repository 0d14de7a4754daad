package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.os.Handler;

/**
 * Keeps the timeout of the running location request; a provider that got its answer finishes it.
 */
public final class LocateTracker {
	static final int TIMEOUT = 1;
	private static Handler handler;

	private LocateTracker() {
	}

	static synchronized void start(Handler timeoutHandler, int generation, long delayMillis) {
		// Only one timeout is pending at a time; starting a new one drops the old one.
		finish();
		handler = timeoutHandler;
		handler.sendMessageDelayed(handler.obtainMessage(TIMEOUT, generation, 0), delayMillis);
	}

	public static synchronized void finish() {
		if (handler != null) {
			// Removes every TIMEOUT on that handler, whatever its generation.
			handler.removeMessages(TIMEOUT);
			handler = null;
		}
	}
}
