/*
 * Answers every message, whatever its what code, by making the owning timeout handler broadcast
 * its current status.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
	final TimeoutSwitchHandler owner;

	TimeoutHandler(TimeoutSwitchHandler timeoutSwitchHandler) {
		this.owner = timeoutSwitchHandler;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.owner.broadcastStatus();
	}
}
