/*
 * Relays the platform ringer-mode-changed broadcast to its owning ringer handler, which then
 * broadcasts its status. Intents with any other action are ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
	final RingerSwitchHandler owner;

	RingerModeReceiver(RingerSwitchHandler ringerSwitchHandler) {
		this.owner = ringerSwitchHandler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent
				.getAction())) {
			this.owner.broadcastStatus();
		}
	}
}
