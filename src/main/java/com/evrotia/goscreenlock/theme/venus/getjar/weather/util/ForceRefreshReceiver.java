/*
 * Reacts to the weather refresh broadcast by copying its force flag into the service. It then
 * posts 512 (locate) when auto location is on, or 256 (fetch) when it is off, and posts nothing
 * while pendingCount is above zero.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForceRefreshReceiver extends BroadcastReceiver {
	final WeatherService service;

	ForceRefreshReceiver(WeatherService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			return;
		}
		if (!"com.evrotia.goscreenlock.theme.venus.getjar.weatherreflush".equals(intent
				.getAction())) {
			return;
		}
		service.forceRefresh = intent.getExtras().getBoolean("weather_isforce_reflush", false);
		if (service.autoLocation) {
			long lastUpdateTime = WeatherDatabase.getLastUpdateTime(service);
			// The limit of 900000 ms is 15 minutes; an unreadable last update time comes back as
			// 1, which always exceeds it.
			if ((System.currentTimeMillis() - lastUpdateTime) > 900000L || service.forceRefresh) {
				if (service.handler != null && service.pendingCount <= 0) {
					// pendingCount goes from 0 to 1 here; WeatherHandler lowers it again as
					// messages complete.
					service.pendingCount += 1;
					if (service.handler != null) {
						service.handler.sendEmptyMessage(512);
					}
				}
			}
		} else {
			// Without auto location, only a forced refresh posts anything.
			if (service.forceRefresh) {
				if (service.handler != null && service.pendingCount <= 0) {
					service.pendingCount += 1;
					if (service.handler != null) {
						service.handler.sendEmptyMessage(256);
					}
				}
			}
		}
	}
}
