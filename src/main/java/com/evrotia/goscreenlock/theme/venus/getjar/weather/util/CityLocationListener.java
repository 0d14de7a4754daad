/*
 * Forwards one location lookup's callbacks to AddChinaCityActivity. A found city goes to the
 * activity handler as message 4 with the city in obj. Status code 3 and an unavailable server stop
 * locating and post 2 and 3. Other failures go to onLookupFailed with the step and attempt this
 * listener was built with.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class CityLocationListener implements LocationCallback {
	final AddChinaCityActivity activity;
	final int step;
	final int attempt;


	CityLocationListener(AddChinaCityActivity activity, int step,
			int attempt) {
		this.activity = activity;
		this.step = step;
		this.attempt = attempt;
	}

	@Override
	public final void onStatusChanged(int failureCode) {
		// Code 3 stops locating and posts the timeout (2) without a retry.
		if (failureCode == 3) {
			activity.stopLocating();
			activity.handler.sendEmptyMessage(2);
		} else {
			// Any status code other than 3 is reported as error id 9.
			AddChinaCityActivity.onLookupFailed(activity, step, attempt, 9);

		}
	}

	@Override
	public final void onServerUnavailable() {
		// Locating stops before posting 3.
		activity.stopLocating();
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public final void onCityFound(DayForecast city) {
		Message msg = Message.obtain();
		msg.obj = city;
		msg.what = 4;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onLocateFailed(int errorId) {
		AddChinaCityActivity.onLookupFailed(activity, step, attempt, errorId);
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Fresh fixes are handed to the activity's locator.
		activity.locator.updateLocation(location);
	}

}
