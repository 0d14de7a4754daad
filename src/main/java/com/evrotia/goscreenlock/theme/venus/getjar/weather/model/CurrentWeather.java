/*
 * Holds current conditions, set field by field. Most text fields start at "--" and most numbers at
 * -10000 until a setter replaces them. Only the week date, weather code and the high and low
 * temperatures can be read back.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 当前天气信息
 * 
 */
public final class CurrentWeather {

	/**当前天气概述*/
	private String summary;
	/** The day's name, e.g. "MON" */
	private String weekDate;
	/**风文本*/
	private String windText;
	/** Weather code */
	private int weatherCode;
	/** High temperature */
	private float highTemp;
	/** Low temperature */
	private float lowTemp;
	/**能见度*/
	private int visibility;
	/**当前时间*/
	private String timeText;
	/**当前日期*/
	private String dateText;
	/**地址名称*/
	private String areaName;
	/**生活小提示*/
	private String tip;
	/**运行状态 */
	private int state;
	/**报告时间*/
	private String reportTime;
	/**大气压强*/
	private float pressureValue;

	/**
	 * timeText, dateText and areaName get no default and stay null until set.
	 */
	public CurrentWeather() {
		summary = "--";
		weekDate = "--";
		windText = "--";
		// weatherCode and state start at 1, not at the sentinel.
		weatherCode = 1;
		// The high, low, pressure and visibility start at -10000, the same starting value
		// WeatherData gives its numbers.
		highTemp = -10000;
		lowTemp = -10000;
		tip = "--";
		state = 1;
		reportTime = "--";
		pressureValue = -10000;
		visibility = -10000;
	}

	public final void setPressureValue(final float pressureValue) {
		this.pressureValue = pressureValue;
	}

	public final void setState(final int state) {
		this.state = state;
	}

	public final void setTip(final String tipStr) {
		this.tip = tipStr;
	}

	/**
	 * Returns "--" until setWeekDate runs, then whatever was stored, including null.
	 */
	public final String getWeekDate() {
		return weekDate;
	}

	public final void setWeekDate(final String weekDate) {
		this.weekDate = weekDate;
	}

	public final void setWindText(final String windText) {
		this.windText = windText;
	}

	/**
	 * A fresh object reports 1, the code that makes WeatherView and ForecastItemView blank their
	 * content when it reaches them in a WeatherRecord.
	 */
	public final int getWeatherCode() {
		return weatherCode;
	}

	public final void setWeatherCode(final int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public final float getHighTemp() {
		return highTemp;
	}

	public final void setHighTemp(final float highTemp) {
		this.highTemp = highTemp;
	}

	public final float getLowTemp() {
		return lowTemp;
	}

	public final void setLowTemp(final float lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final void setVisibility(final int visible) {
		this.visibility = visible;
	}

	public final void setDateText(final String date) {
		this.dateText = date;
	}

	public final void setTimeText(final String time) {
		this.timeText = time;
	}

	public final void setAreaName(final String areaName) {
		this.areaName = areaName;
	}
}
