package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Re-broadcasts the ringer status whenever the system ringer mode changes.
 */
final class RingerModeReceiver extends BroadcastReceiver {
	final RingerSwitchHandler owner;

	RingerModeReceiver(RingerSwitchHandler paramRingerSwitchHandler) {
		this.owner = paramRingerSwitchHandler;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(paramIntent
				.getAction())) {
			this.owner.broadcastStatus();
		}
	}
}
