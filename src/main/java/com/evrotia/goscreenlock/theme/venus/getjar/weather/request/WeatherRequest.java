/*
 * Fills the given CityWeather from the server's weather answer for the city's id and reports the
 * outcome to the callback. prepare must run before start, because start uses the path that prepare
 * builds. start blocks the calling thread until the server answers or its timeout passes.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.request;

import android.content.Context;

import com.evrotia.goscreenlock.theme.venus.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CurrentWeather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches a city's weather from the weather server into its CityWeather, on the calling thread:
 * the current code and temperatures go into current, each day into dailyForecasts as a
 * CurrentWeather.
 */
public final class WeatherRequest {
	private final Context context;
	private final CityWeather cityWeather;
	private final WeatherCallback callback;
	private String path;
	private String locationKey;

	public WeatherRequest(Context context, CityWeather cityWeather, WeatherCallback callback) {
		this.context = context;
		this.cityWeather = cityWeather;
		this.callback = callback;
	}

	/** Builds the request for the city's id. */
	public final void prepare() {
		path = "/weather?id=" + WeatherServer.encode(cityWeather.cityId);
	}

	/** The location key (the locale) the request is made for. */
	public final void setLocationKey(String key) {
		locationKey = key;
	}

	public final void start() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			callback.onNoNetwork();
			return;
		}
		try {
			JSONObject answer = WeatherServer.get(context, path);
			// Fields are written as they are parsed, so a JSON error partway leaves current and
			// part of dailyForecasts filled even though onNoResult is reported.
			cityWeather.current.setWeatherCode(answer.getInt("code"));
			cityWeather.current.setCurrentTemp((float) answer.getDouble("temp"));
			cityWeather.current.setMaxTemp((float) answer.getDouble("high"));
			cityWeather.current.setMinTemp((float) answer.getDouble("low"));
			JSONArray days = answer.getJSONArray("days");
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				CurrentWeather forecast = new CurrentWeather();
				forecast.setWeatherCode(day.getInt("code"));
				forecast.setHighTemp((float) day.getDouble("high"));
				forecast.setLowTemp((float) day.getDouble("low"));
				forecast.setWeekDate(day.getString("day"));
				// Days are added to whatever dailyForecasts already holds, because the list is not
				// cleared first.
				cityWeather.dailyForecasts.add(forecast);
			}
			// fetchTime is set only after every field and every day has parsed.
			cityWeather.fetchTime = System.currentTimeMillis();
		} catch (FileNotFoundException e) {
			// A 404 and an answer that lacks a field both count as no result, while other I/O
			// failures, timeouts included, count as failed.
			callback.onNoResult();
			return;
		} catch (IOException e) {
			callback.onFailed();
			return;
		} catch (JSONException e) {
			callback.onNoResult();
			return;
		}
		callback.onWeatherLoaded(cityWeather);
	}
}
