/*
 * Describes a region by an int code, a name and a string code. Its lists of alerts and indexes are
 * created on first access, so their getters never return null.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

import java.util.ArrayList;

/**
 * 
 * 天气地区实例
 * 
 */
public final class WeatherRegion {

	//区域特征代码
	private int regionCode;
	//区域名称
	private String regionName;
	//区域代码
	private String code;
	private boolean active;
	//气象预警
	private ArrayList alerts;
	//生活指数
	private ArrayList indexes;

	public final boolean isActive() {
		return active;
	}

	public final void setActive(final boolean active) {
		this.active = active;
	}

	/**
	 * Constructor
	 * 
	 * @param code
	 *            region code
	 * @param name
	 *            region name
	 * @param zipCode
	 *            region zip code
	 */
	public WeatherRegion(final int code, final String name, final String zipCode) {
		// The int parameter named code goes to regionCode and zipCode goes to the field named
		// code, so getCode returns the zip code.
		this.regionCode = code;
		this.regionName = name;
		this.code = zipCode;
	}

	public final int getRegionCode() {
		return regionCode;
	}

	public final String getCode() {
		return code;
	}

	public final ArrayList getAlerts() {
		if (alerts == null) {
			alerts = new ArrayList();
		}
		return alerts;
	}

	public final ArrayList getIndexes() {
		if (indexes == null) {
			indexes = new ArrayList();
		}
		return indexes;
	}

}
