/*
 * Carries one city's weather to the views. WeatherView reads its name, code, temperatures and raw
 * bytes. WeatherView also builds one record per forecast entry, with a week date, for
 * ForecastItemView. A new record has weather code 0, which both views treat like 1 and blank out.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 城市天气实例
 * 
 */
public final class WeatherRecord {

	private String cityName;//城市名
	private int weatherCode;//天气代码
	private float temperature;//当前温度
	private float highTemp;
	private float lowTemp;
	private String weekDate;// forecast items only
	private boolean valid;//有效

	/**
	 * The encoded data that WeatherView passes to WeatherDataBean to obtain the forecast list.
	 */
	private byte[] rawData;//数据

	public final void setWeekDate(final String weekDate) {
		this.weekDate = weekDate;
	}

	public final String getWeekDate() {
		return weekDate;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(final String cityName) {
		this.cityName = cityName;
	}

	public final int getWeatherCode() {
		return weatherCode;
	}

	public final void setWeatherCode(final int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public final float getTemperature() {
		return temperature;
	}

	public final void setTemperature(final float temperature) {
		this.temperature = temperature;
	}

	public final void setHighTemp(final float highTemp) {
		this.highTemp = highTemp;
	}

	public final float getHighTemp() {
		return highTemp;
	}

	public final void setLowTemp(final float lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final float getLowTemp() {
		return lowTemp;
	}

	public final void setValid(final boolean valid) {
		this.valid = valid;
	}

	public final boolean isValid() {
		return valid;
	}

	public final void setRawData(final byte[] rawData) {
		this.rawData = rawData;
	}

	/**
	 * Returns the stored array itself, so changes to it show in this record.
	 */
	public final byte[] getRawData() {
		return rawData;
	}

}
