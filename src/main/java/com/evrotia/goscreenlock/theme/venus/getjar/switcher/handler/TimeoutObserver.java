package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Forwards every timeout setting change to the handler, ignoring selfChange.
 */
final class TimeoutObserver extends ContentObserver {
	final TimeoutSwitchHandler owner;
	private final Handler handler;

	public TimeoutObserver(TimeoutSwitchHandler timeoutsSwitchHandler,
			Handler paramHandler) {
		super(paramHandler);
		this.owner = timeoutsSwitchHandler;
		this.handler = paramHandler;
	}

	@Override
	public final void onChange(boolean paramBoolean) {
		this.handler.sendEmptyMessage(0);
	}
}
