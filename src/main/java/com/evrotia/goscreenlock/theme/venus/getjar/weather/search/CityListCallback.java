package com.evrotia.goscreenlock.theme.venus.getjar.weather.search;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;

/**
 * What a city search reports; it may be called off the main thread.
 */
public interface CityListCallback {
	/**
	 * CityLookupTask calls this only with at least one city; an empty search goes to onEmpty.
	 */
	void onResult(WeatherGroup cities);

	void onNoNetwork();

	void onServerError();

	void onEmpty();
}
