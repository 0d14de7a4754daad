/*
 * Holds all that is known of one city's weather: identity, timing values, the current conditions
 * in a WeatherData, and lists of daily and hourly forecasts, alerts and indexes. The public fields
 * are volatile, so a write on one thread is visible to later reads on others.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 城市的天气信息
 * 
 */
public final class CityWeather {
	public volatile String cityName;
	public volatile String cityId;
	public volatile long timeOffset;
	public volatile long fetchTime;
	public volatile long expireTime;

	public volatile WeatherData current;
	public volatile List dailyForecasts;
	public volatile List hourlyForecasts;
	public volatile List alerts;//alert
	public volatile List indexes;//life index

	private String publishTime;
	private String updateTime;
	/**
	 * errorCode, timeOffset and expireTime start at -10000, the value parseTimeMillis returns on
	 * failure; fetchTime starts at 0.
	 */
	public volatile int errorCode = -10000;

	public CityWeather(final String name, final String id) {
		this.cityName = name;
		this.cityId = id;
		this.fetchTime = 0;
		this.timeOffset = -10000;
		this.expireTime = -10000;
		this.current = new WeatherData();
		dailyForecasts = new ArrayList();
		hourlyForecasts = new ArrayList();
		alerts = new ArrayList();
		indexes = new ArrayList();
	}

	public final void setUpdateTime(final String time) {
		updateTime = time;
	}

	public final void setPublishTime(final String time) {
		publishTime = time;
	}

	public static long parseTimeMillis(final String time) {
		long result = -10000;
		// A fresh SimpleDateFormat per call means no instance of that non-thread-safe class is
		// shared; input must be a slash-separated date, a 24-hour time and a numeric zone such as
		// +0800.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
		try {
			Date date = format.parse(time);
			// The text carries its own zone, so the parsed instant is already right.
			result = date.getTime();
		} catch (ParseException e) {
			// A parse error prints its trace and yields -10000 instead of throwing.
			e.printStackTrace();
		}
		return result;
	}

}
