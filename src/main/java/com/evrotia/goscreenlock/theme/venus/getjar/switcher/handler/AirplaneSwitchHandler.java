/*
 * Tracks and flips the system airplane-mode setting. Construction registers a receiver for the
 * platform airplane-mode broadcast. toggle writes the inverted setting and announces it, and
 * broadcastStatus reports the current state as 1 or 0 under venus_switch_airplane_change. release
 * must be called to unregister the receiver.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

final class AirplaneSwitchHandler implements SwitchHandler {
	private BroadcastReceiver receiver;
	private Context context;

	/**
	 * Static form of broadcastStatus that takes the handler explicitly and sends the same STATUS
	 * extra through the given context.
	 */
	static void sendAirplaneStatus(AirplaneSwitchHandler handler, Context context) {
		Intent intent = new Intent("venus_switch_airplane_change");
		if (handler.isAirplaneOn()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		context.sendBroadcast(intent);
	}

	public AirplaneSwitchHandler(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED);
		receiver = new RelayReceiver(this);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 飞行模式是否开启
	 */
	final boolean isAirplaneOn() {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	public final void toggle() {
		boolean isAirplaneOn = isAirplaneOn();
		Settings.System.putInt(this.context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, isAirplaneOn ? 0 : 1);
		// Writing the setting does not by itself notify listeners, so the change broadcast is sent
		// with the new state in the state extra; for example, when the mode was off, the state
		// extra is true.
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", !isAirplaneOn);
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void broadcastStatus() {
		Intent intent = new Intent("venus_switch_airplane_change");
		if (isAirplaneOn()) {
			intent.putExtra("STATUS", 1);
		} else {
			intent.putExtra("STATUS", 0);
		}
		this.context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (receiver != null) {
			this.context.unregisterReceiver(receiver);
			// Clearing the field makes a second release a no-op rather than a second unregister of
			// the same receiver.
			receiver = null;
		}
	}

	@Override
	public final int getType() {
		return 19;
	}
}
