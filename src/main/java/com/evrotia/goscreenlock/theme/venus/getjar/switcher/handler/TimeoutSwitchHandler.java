/*
 * Cycles the system screen-off timeout through a fixed list of durations. An observer on the
 * setting posts to a handler, which calls broadcastStatus. broadcastStatus maps the stored timeout
 * back to a list index and sends it as STATUS under venus_switch_timeout_change. toggle advances
 * from the cached index, so it depends on broadcastStatus having refreshed that index first.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class TimeoutSwitchHandler implements SwitchHandler {
	/**
	 * Durations in milliseconds, from 15 s up to 10 min, with -1 as the last entry.
	 */
	private final int[] timeouts = { 15000, 30000, 60000, 300000, 600000, -1 };
	private Handler handler;
	private Context context;
	private String settingName;
	private ContentResolver resolver;
	private int index;
	private TimeoutObserver observer;

	public TimeoutSwitchHandler(Context context) {
		this.context = context;
		this.handler = new TimeoutHandler(this);

		this.resolver = context.getContentResolver();
		this.settingName = Settings.System.SCREEN_OFF_TIMEOUT;
		this.observer = new TimeoutObserver(this, handler);
		Uri uri = Settings.System
				.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
		context.getContentResolver().registerContentObserver(uri, true,
				observer);
	}

	@Override
	public final void toggle() {
		// The index wraps after the last of the six entries: from 5 it goes to 0, and from 2 it
		// goes to 3 and writes 300000.
		if (this.index >= 5) {
			this.index = 0;
		} else {
			this.index = (1 + this.index);
		}
		Settings.System.putInt(this.resolver, this.settingName,
				this.timeouts[this.index]);
	}

	@Override
	public final void release() {
		if ((this.observer != null) && (this.context != null)) {
			this.context.getContentResolver()
					.unregisterContentObserver(this.observer);
			this.observer = null;
		}
	}

	@Override
	public final void broadcastStatus() {
		Intent status = new Intent("venus_switch_timeout_change");
		try {
			int screenTimeout = Settings.System.getInt(this.resolver,
					this.settingName);
			// Each value maps to the bucket whose upper bound it falls under; for example, 45000
			// lies in (30000, 60000] and gives index 2. A value of 0, any negative other than -1,
			// or a missing setting leaves the index unchanged.
			if ((screenTimeout <= 15000) && (screenTimeout > 0)) {
				this.index = 0;
			} else if ((screenTimeout > 15000) && (screenTimeout <= 30000)) {
				this.index = 1;
			} else if ((screenTimeout > 30000) && (screenTimeout <= 60000)) {
				this.index = 2;
			} else if ((screenTimeout > 60000) && (screenTimeout <= 300000)) {
				this.index = 3;
			} else if (screenTimeout > 300000) {
				this.index = 4;
			} else if (screenTimeout == -1) {
				this.index = 5;
			}
		} catch (Settings.SettingNotFoundException e) {
		}
		status.putExtra("STATUS", this.index);
		context.sendBroadcast(status);
	}

	@Override
	public final int getType() {
		return 2;
	}
}
