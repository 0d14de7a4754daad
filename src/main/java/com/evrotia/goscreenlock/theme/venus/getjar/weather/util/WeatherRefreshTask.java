/*
 * Timer task holding the service directly. It posts 512 to the service handler when auto location
 * is on, otherwise 256, and skips a null handler.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import java.util.TimerTask;

final class WeatherRefreshTask extends TimerTask {
	final WeatherService service;

	WeatherRefreshTask(WeatherService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		if (service.handler != null) {
			if (!service.autoLocation) {
				service.handler.sendEmptyMessage(256);
			} else {
				service.handler.sendEmptyMessage(512);
			}
		}
	}
}
