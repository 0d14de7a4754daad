/*
 * Holds an address as plain text, with postal code, coordinates and time zone all stored unparsed.
 * It has no constructor or getters, so each field is null until its setter runs, and nothing here
 * reads the values back.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 天气地址信息
 * 
 */
public final class WeatherAddress {

	private String province;
	private String city;
	private String district;
	private String street;
	private String postalCode;//邮政编码
	private String longitude;//经度
	private String latitude;//纬度
	private String timezone;//时区

	public final void setProvince(final String province) {
		this.province = province;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final void setDistrict(final String district) {
		this.district = district;
	}

	public final void setStreet(final String street) {
		this.street = street;
	}

	public final void setPostalCode(final String code) {
		this.postalCode = code;
	}

	/**
	 * Latitude and longitude are separate strings; nothing checks their format or range.
	 */
	public final void setLatitude(final String latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(final String longitude) {
		this.longitude = longitude;
	}

	public final void setTimezone(final String timezone) {
		this.timezone = timezone;
	}
}
