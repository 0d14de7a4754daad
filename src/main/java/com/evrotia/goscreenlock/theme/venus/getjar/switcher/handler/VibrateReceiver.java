/*
 * Relays the vibrate-setting-changed broadcast, matched by its literal action string, to the
 * owning vibrate handler so it re-broadcasts its status. Other actions are ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VibrateReceiver extends BroadcastReceiver {
	final VibrateSwitchHandler owner;

	VibrateReceiver(VibrateSwitchHandler vibrateSwitchHandler) {
		this.owner = vibrateSwitchHandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.media.VIBRATE_SETTING_CHANGED".equals(intent.getAction())) {
			this.owner.broadcastStatus();
		}
	}
}
