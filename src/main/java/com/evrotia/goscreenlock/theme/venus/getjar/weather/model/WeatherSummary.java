/*
 * Holds an overview of the weather, set field by field. Text fields start at "--", numbers at
 * -10000, and the weather code and dayNight at 1. It has only setters, so nothing here reads the
 * values back.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 天气概览 
 * 
 */
public final class WeatherSummary {

	/**天气描述*/
	private String description;
	/**天气码*/
	private int weatherCode;
	/**湿度*/
	private float humidityRate;
	/**最大温度*/
	private int maxTemp;
	/**最小温度*/
	private float minTemp;
	/**风向*/
	private String windDirection;
	/**风等级*/
	private int windLevel;
	/**数据更新时间*/
	private String updateText;
	/**时段描述*/
	private String subtitle;
	/**白天/晚上*/
	private int dayNight;
	/**紫外线等级*/
	private int uvLevel;

	public WeatherSummary() {
		// maxTemp is an int while minTemp and humidityRate are floats, so their setters take
		// different types.
		maxTemp = -10000;
		updateText = "--";
		minTemp = -10000;
		windLevel = -10000;
		windDirection = "--";
		weatherCode = 1;
		subtitle = "--";
		humidityRate = -10000;
		// dayNight starts at 1, matching weatherCode, not -10000.
		dayNight = 1;
		uvLevel = -10000;
		description = "--";
	}

	public final void setWeatherCode(final int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public final void setHumidityRate(final float humidityRate) {
		this.humidityRate = humidityRate;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final void setWindDirection(final String direction) {
		this.windDirection = direction;
	}

	public final void setMaxTemp(final int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public final void setUpdateText(final String updateText) {
		this.updateText = updateText;
	}

	public final void setMinTemp(final float minTemp) {
		this.minTemp = minTemp;
	}

	public final void setWindLevel(final int level) {
		this.windLevel = level;
	}

	public final void setDayNight(final int dayNight) {
		this.dayNight = dayNight;
	}

	public final void setUvLevel(final int uvLevel) {
		this.uvLevel = uvLevel;
	}

}
