package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

/**
 * Location callbacks for adding a city; retries go through the activity with error 9 for non-fatal
 * failures.
 */
final class CityLocationListener implements LocationCallback {
	final AddChinaCityActivity activity;
	final int step;
	final int attempt;


	CityLocationListener(AddChinaCityActivity addChinaCityActivity, int step2,
			int paramInt2) {
		activity = addChinaCityActivity;
		step = step2;
		attempt = paramInt2;
	}

	@Override
	public final void onFailure(int failureCode) {
		// Code 3 stops locating and posts 9 without a retry.
		if (failureCode == 3) {
			activity.stopLocating();
			activity.handler.sendEmptyMessage(9);
		} else {
			activity.retryLocate(step, attempt, 9);

		}
	}

	@Override
	public final void onLocating() {
		// onLocating stops locating before posting 3.
		activity.stopLocating();
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public final void onCityResolved(DayForecast city) {
		Message msg = Message.obtain();
		msg.obj = city;
		msg.what = 4;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onError(int errorId) {
		activity.retryLocate(step, attempt, errorId);
	}

	@Override
	public final void onLocationChanged(Location location) {
		activity.locator.updateLocation(location);
	}

}
