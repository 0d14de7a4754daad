/*
 * WeatherRequest.start reports how it ended through one of these four methods.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.request;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;

/**
 * The outcome of a WeatherRequest.
 */
public interface WeatherCallback {
	void onWeatherLoaded(CityWeather cityWeather);

	void onFailed();

	void onNoNetwork();

	void onNoResult();
}
