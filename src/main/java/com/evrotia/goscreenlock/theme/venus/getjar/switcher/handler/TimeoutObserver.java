/*
 * Watches a settings URI and, on each change, posts an empty message to the given handler rather
 * than acting directly, so the status broadcast runs on that handler's thread.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver {
	final TimeoutSwitchHandler owner;
	private final Handler handler;

	public TimeoutObserver(TimeoutSwitchHandler timeoutSwitchHandler,
			Handler handler) {
		super(handler);
		this.owner = timeoutSwitchHandler;
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.handler.sendEmptyMessage(0);
	}
}
