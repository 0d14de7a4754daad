/*
 * Reads and flips vibration through AudioManager and reports it as STATUS under
 * venus_switch_vibrate_change. The constructor registers a receiver for vibrate-setting changes
 * that calls back into broadcastStatus, so release must be called to unregister it. toggle sets
 * the notification and ringer vibrate types together, keeping the two in step.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

final class VibrateSwitchHandler implements SwitchHandler {
	private Context context;
	private AudioManager audioManager;
	private VibrateReceiver receiver;
	private IntentFilter filter;

	public VibrateSwitchHandler(Context context) {
		this.context = context;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction("android.media.VIBRATE_SETTING_CHANGED");
		context.registerReceiver(receiver, filter);

	}

	/**
	 * Vibration counts as on when either the notification type or the ringer type reports
	 * VIBRATE_SETTING_ON. The two log calls only print both raw values.
	 */
	private boolean isVibrateOn() {
		boolean vibrateOn = false;
		Log.i("TEST",
				"isVibrateOn no"
						+ audioManager
								.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		Log.i("TEST",
				"isVibrateOn rin"
						+ audioManager
								.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		if ((audioManager
				.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON)
				|| (audioManager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON)) {
			vibrateOn = true;
		} else {
			vibrateOn = false;
		}
		return vibrateOn;
	}

	@Override
	public final void toggle() {
		// Silent mode goes to vibrate and vibrate mode goes to silent, with both vibrate types set
		// to match. Any other ringer mode keeps its mode and only flips the vibrate settings.
		int ringerMode = audioManager.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);

			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			// If only one of the two types is on, isVibrateOn reports true, so this branch turns
			// both types off.
			if (!isVibrateOn()) {
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_ON);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ON);
			} else {
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_NOTIFICATION,
						AudioManager.VIBRATE_SETTING_OFF);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_OFF);
			}
		}
	}

	@Override
	public final void broadcastStatus() {
		Intent intent = new Intent("venus_switch_vibrate_change");
		if (isVibrateOn()) {
			intent.putExtra("STATUS", 1);
		} else {
			// STATUS is 1 when either type is on. It is 2 when neither is on and the ringer type
			// is set to vibrate only when silent, and 0 otherwise.
			if (audioManager
					.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
				intent.putExtra("STATUS", 2);
			} else {
				intent.putExtra("STATUS", 0);
			}
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final int getType() {
		return 6;
	}
}
