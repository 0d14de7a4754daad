/*
 * Timer task that WeatherHandler schedules hourly. It posts 512 to the service handler when auto
 * location is on, otherwise 256, and skips a null handler.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import java.util.TimerTask;

final class HandlerRefreshTask extends TimerTask {
	final WeatherHandler handler;

	HandlerRefreshTask(WeatherHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (handler.service.handler != null) {
			if (!handler.service.autoLocation) {
				handler.service.handler.sendEmptyMessage(256);
			} else {
				handler.service.handler.sendEmptyMessage(512);
			}
		}
	}

}
