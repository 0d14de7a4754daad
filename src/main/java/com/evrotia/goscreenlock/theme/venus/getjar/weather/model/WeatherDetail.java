/*
 * Holds detail values mostly as ready-made text, with humidity, pressure and cloud cover as ints.
 * It has no constructor and no getters: strings start null and ints 0, unlike WeatherData's "--"
 * and -10000.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 天气的详细信息
 * 
 */
public final class WeatherDetail {

	//湿度
	private int humidityPercent;
	//风力
	private String windSpeed;
	//能见度
	private String visibility;
	//压强
	private int pressure;
	//露点
	private String dewPoint;
	//云量
	private int cloudCover;
	//紫外线
	private String uvIndex;
	//日出/日落
	private String sunrise;
	/**
	 * Sunrise and sunset are two separate strings, each set by its own setter.
	 */
	private String sunset;
	//月相
	private String moonPhase;
	//空气质量
	private String airQuality;

	public final void setWindSpeed(final String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setHumidityPercent(final int percent) {
		this.humidityPercent = percent;
	}

	public final void setVisibility(final String visible) {
		this.visibility = visible;
	}

	/**
	 * Pressure is an int here, whereas WeatherData keeps it as a float.
	 */
	public final void setPressure(final int pressure) {
		this.pressure = pressure;
	}

	public final void setDewPoint(final String dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setCloudCover(final int cloudCover) {
		this.cloudCover = cloudCover;
	}

	public final void setUvIndex(final String uvIndex) {
		this.uvIndex = uvIndex;
	}

	public final void setSunrise(final String sunrise) {
		this.sunrise = sunrise;
	}

	public final void setSunset(final String sunset) {
		this.sunset = sunset;
	}

	public final void setMoonPhase(final String phase) {
		this.moonPhase = phase;
	}

	public final void setAirQuality(final String air) {
		this.airQuality = air;
	}
}
