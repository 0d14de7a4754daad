package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

import java.util.ArrayList;

/**
 * 城市信息
 * 
 */
public final class CityInfo {

	/**
	 * Immutable apart from the children list, which is created on first use.
	 */
	private int code;//城市代码
	private String name;//名称
	private String pinyin;//拼音
	private ArrayList children;

	/**
	 * Constructor
	 * 
	 * @param code
	 *            city code
	 * @param name
	 *            city name
	 * @param pinyin
	 *            pinyin
	 */
	public CityInfo(final int code, final String name, final String pinyin) {
		this.code = code;
		this.name = name;
		this.pinyin = pinyin;
	}

	public final int getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final String getPinyin() {
		return pinyin;
	}

	/**
	 * Never returns null. The same list is returned each time, so callers' changes are kept.
	 */
	public final ArrayList getChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

}
