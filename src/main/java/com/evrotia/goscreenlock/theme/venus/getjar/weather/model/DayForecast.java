package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 代表某一天的天气预测
 * 
 */
public final class DayForecast {

	/**
	 * A plain holder of a city as the app keeps it; every field is text exactly as supplied.
	 */
	private String extra;//额外数据
	private String fullName;// "name, state, country"
	private String cityId;
	private String cityName;
	private String countryName;
	private String stateName;
	private String timeZone;

	/**
	 * The parameter order is id, name, state, country, time zone, full name, which differs from the
	 * field order, so check the order when calling.
	 */
	public DayForecast(final String cityId, final String cityName, final String stateName,
			final String countryName, final String timeZone, final String fullName) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.stateName = stateName;
		this.countryName = countryName;
		this.timeZone = timeZone;
		this.fullName = fullName;
	}

	/**
	 * Leaves every field null until its setter is called.
	 */
	public DayForecast() {
	}

	public final String getCityId() {
		return cityId;
	}

	public final void setCityId(final String cityId) {
		this.cityId = cityId;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(final String cityName) {
		this.cityName = cityName;
	}

	public final String getCountryName() {
		return countryName;
	}

	public final void setCountryName(final String countryName) {
		this.countryName = countryName;
	}

	public final String getStateName() {
		return stateName;
	}

	public final void setStateName(final String stateName) {
		this.stateName = stateName;
	}

	public final String getTimeZone() {
		return timeZone;
	}

	public final void setTimeZone(final String timeZone) {
		this.timeZone = timeZone;
	}

	public final String getFullName() {
		return fullName;
	}

	public final void setExtra(final String extra) {
		this.extra = extra;
	}
}
