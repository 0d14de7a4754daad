/*
 * Locates the device's city and fetches its weather, reporting through the given handler.
 * startLocating begins with locate(0, 1, 15), and each failure goes to retryLocate. retryLocate
 * tries again with 2 tries and timeout 15, then with 3 and 50. fetchWeather runs each request on a
 * new thread.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationLookup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

public final class WeatherUpdater {
	Context context;
	LocationLookup locator;
	Handler handler;
	String locationKey;

	// Retries locating with the next attempt level; reports message 5 after the last one.
	static void retryLocate(WeatherUpdater updater, int step, int attempt, int errorCode) {
		// For example, step 0, attempt 1 and error 4 give locate(1, 2, 15), with the attempt
		// becoming the step; error 6 or 7 keeps step 0.
		switch (attempt) {
		case 1:
			if (errorCode != 6 && errorCode != 7) {
				updater.locate(attempt, 2, 15);
				break;
			}
			updater.locate(step, 2, 15);
			break;
		case 2:
			if (errorCode != 2 && errorCode != 1) {
				updater.locate(attempt, 3, 50);
				break;
			}
			updater.locate(step, 3, 50);
			break;
		case 3:
			if (updater.handler != null) {
				updater.handler.sendEmptyMessage(5);
			}
			break;
		default:
			break;
		}
	}

	public WeatherUpdater(Context ctx, Handler h, String locationKey) {
		context = ctx;
		handler = h;
		this.locationKey = locationKey;
		locator = new LocationLookup(ctx, this.locationKey);
	}


	public final void startLocating() {
		locate(0, 1, 15);
	}

	final void locate(int step, int tries, int timeout) {
		locator.requestLocation(step, tries, timeout, new WeatherLocationListener(this, step, tries));
	}

	public final void fetchWeather(DayForecast city) {
		new Thread(new WeatherRequestRunnable(this, city)).start();
	}

	public final void stop() {
		if (locator != null)
			locator.stopLocation();
	}
}
