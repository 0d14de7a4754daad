/*
 * Fallback for a location toggle that got no response in time. It broadcasts the status, then
 * opens location settings in states 0 and 1 (0 becomes 1) or shows the toast in state 2. Any
 * exception shows the toast and sets state 2.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class LocationTimeoutHandler extends Handler {

	final LocationSwitchHandler owner;

	LocationTimeoutHandler(LocationSwitchHandler locationswitchhandler) {
		super();
		this.owner = locationswitchhandler;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.broadcastStatus();
		try {
			if (owner.state == 0) {
				owner.openLocationSettings();
				owner.state = 1;
			} else if (owner.state == 1) {
				owner.openLocationSettings();
			} else if (owner.state == 2) {
				owner.showToast();
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.showToast();
			owner.state = 2;
		}
	}
}
