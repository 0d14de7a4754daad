package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.location.Location;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

/**
 * What a location request reports: status 3 means no fix in time; a failure code asks the caller to
 * try the next mode.
 */
public interface LocationCallback {
	void onStatusChanged(int status);

	void onServerUnavailable();

	void onCityFound(DayForecast city);

	/**
	 * Codes shown: 6 GPS off, 7 no connection, 1 network provider off.
	 */
	void onLocateFailed(int errorCode);

	void onLocationChanged(Location location);
}
