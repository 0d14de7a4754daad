/*
 * Holds one set of weather readings. These are summary texts, a weather code and a day code, and
 * temperatures. It also holds many further measures such as wind, rain, pressure and UV, plus an
 * address in the public location field. The constructor gives every text field "--", both codes 1
 * and every number -10000, and setters replace them one at a time. Only wind speed, rainfall,
 * weather code and the three temperatures have getters. CityWeather keeps one instance as its
 * current conditions.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 单条天气数据
 * 
 */
public final class WeatherData {

	/**天气概述*/
	private String summary;
	/**天气代码*/
	private int weatherCode;
	/**最大温度*/
	private float maxTemp;
	/**Current temperature*/
	private float currentTemp;
	/**Minimum temperature*/
	private float minTemp;
	/**湿度*/
	private int humidityPercent;
	/**风速*/
	private float windSpeed;
	/**降水量*/
	private float rainfall;
	/**气压*/
	private float pressure;
	/**能见度*/
	private float visibility;
	/**雪量*/
	private float snowfall;
	/**云量*/
	private float cloudiness;
	/**露点*/
	private float dewPoint;
	/**日出时间*/
	private String sunriseText;
	/**日落时间*/
	private String sunsetText;
	/**紫外线*/
	private int uvIndex;
	/**夜间天气概述*/
	private String nightSummary;
	/**夜间天气代码*/
	private int dayCode;
	/**风向*/
	private String windDirection;
	/**风力等级*/
	private int windLevel;
	/**降水量*/
	private float precipitation;
	/**潮汐水位*/
	private float tideLevel;
	/**太阳散射时间(日照时间)*/
	private int sunHours;
	/**云量*/
	private int cloudCover;
	/**湿度等级*/
	private int humidityLevel;
	/**花粉等级*/
	private int pollenLevel;
	/**一般气象预警等级*/
	private int alertLevel;
	/**地址信息*/
	public WeatherAddress location;

	/**
	 * location is the one field the constructor leaves out, so it stays null until assigned
	 * directly.
	 */
	public WeatherData() {
		summary = "--";
		weatherCode = 1;
		maxTemp = -10000;
		currentTemp = -10000;
		minTemp = -10000;
		humidityPercent = -10000;
		windSpeed = -10000;
		rainfall = -10000;
		pressure = -10000;
		snowfall = -10000;
		cloudiness = -10000;
		dewPoint = -10000;
		nightSummary = "--";
		windDirection = "--";
		uvIndex = -10000;
		visibility = -10000;
		sunriseText = "--";
		sunsetText = "--";
		// dayCode starts at 1 like weatherCode; the two are separate fields with separate setters.
		dayCode = 1;
		// precipitation and rainfall are distinct fields, so setting one leaves the other at its
		// own value.
		precipitation = -10000;
		tideLevel = -10000;
		sunHours = -10000;
		// cloudCover is an int while cloudiness is a float; they are stored apart.
		cloudCover = -10000;
		windLevel = -10000;
		humidityLevel = -10000;
		pollenLevel = -10000;
		alertLevel = -10000;
	}

	public final void setCloudCover(final int cloudCover) {
		this.cloudCover = cloudCover;
	}

	public final void setWindLevel(final int windLevel) {
		this.windLevel = windLevel;
	}

	public final void setHumidityLevel(final int humidityLevel) {
		this.humidityLevel = humidityLevel;
	}

	public final void setPollenLevel(final int pollenLevel) {
		this.pollenLevel = pollenLevel;
	}

	public final void setAlertLevel(final int alertLevel) {
		this.alertLevel = alertLevel;
	}

	public final void setPrecipitation(final float precipitation) {
		this.precipitation = precipitation;
	}

	public final void setDayCode(final int dayCode) {
		this.dayCode = dayCode;
	}

	/**
	 * Visibility is a float here, while CurrentWeather stores it as an int.
	 */
	public final void setVisibility(final float visibility) {
		this.visibility = visibility;
	}

	public final void setPressure(final float pressure) {
		this.pressure = pressure;
	}

	public final void setSnowfall(final float snowfall) {
		this.snowfall = snowfall;
	}

	public final void setCloudiness(final float cloudiness) {
		this.cloudiness = cloudiness;
	}

	public final void setDewPoint(final float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setNightSummary(final String summary) {
		this.nightSummary = summary;
	}

	public final void setWindDirection(final String windDirection) {
		this.windDirection = windDirection;
	}

	public final void setUvIndex(final int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public final void setSunriseText(final String sunRise) {
		this.sunriseText = sunRise;
	}

	public final void setWindSpeed(final float windSpeed) {
		this.windSpeed = windSpeed;
	}

	/**
	 * Returns -10000 until setWindSpeed has run.
	 */
	public final float getWindSpeed() {
		return windSpeed;
	}

	public final void setRainfall(final float rainfall) {
		this.rainfall = rainfall;
	}

	public final float getRainfall() {
		return rainfall;
	}

	public final void setSummary(final String summary) {
		this.summary = summary;
	}

	public final int getWeatherCode() {
		return weatherCode;
	}

	public final void setWeatherCode(final int code) {
		this.weatherCode = code;
	}

	/**
	 * Each temperature getter returns -10000, not 0, for a value whose setter never ran.
	 */
	public final float getMaxTemp() {
		return maxTemp;
	}

	public final void setMaxTemp(final float maxTemp) {
		this.maxTemp = maxTemp;
	}

	public final float getCurrentTemp() {
		return currentTemp;
	}

	public final void setCurrentTemp(final float currentTemp) {
		this.currentTemp = currentTemp;
	}

	public final float getMinTemp() {
		return minTemp;
	}

	public final void setMinTemp(final float minTemp) {
		this.minTemp = minTemp;
	}

	public final void setHumidityPercent(final int percent) {
		this.humidityPercent = percent;
	}

	public final void setTideLevel(final float tideLevel) {
		this.tideLevel = tideLevel;
	}

	public final void setSunHours(final int sunHours) {
		this.sunHours = sunHours;
	}

}
