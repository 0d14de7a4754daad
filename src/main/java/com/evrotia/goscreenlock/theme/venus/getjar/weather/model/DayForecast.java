package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 代表某一天的天气预测
 * 
 */
public final class DayForecast {

	/**
	 * A plain holder; every field is text exactly as supplied, and temperatures are not parsed.
	 */
	private String extra;//额外数据
	private String iconName;//图标名称
	private String date;//日期
	private String highTemp;//最高温度
	private String lowTemp;//最低温度
	private String condition;//情况
	private String wind;//风

	/**
	 * The parameter order is time, high, condition, low, wind, icon, which differs from the field
	 * order, so check the order when calling.
	 */
	public DayForecast(final String time, final String high, final String cond, final String low,
			final String w, final String icon) {
		this.date = time;
		this.highTemp = high;
		this.condition = cond;
		this.lowTemp = low;
		this.wind = w;
		this.iconName = icon;
	}

	/**
	 * Leaves every field null until its setter is called.
	 */
	public DayForecast() {
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(final String date) {
		this.date = date;
	}

	public final String getHighTemp() {
		return highTemp;
	}

	public final void setHighTemp(final String highTemp) {
		this.highTemp = highTemp;
	}

	public final String getLowTemp() {
		return lowTemp;
	}

	public final void setLowTemp(final String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public final String getCondition() {
		return condition;
	}

	public final void setCondition(final String condition) {
		this.condition = condition;
	}

	public final String getWind() {
		return wind;
	}

	public final void setWind(final String wind) {
		this.wind = wind;
	}

	public final String getIconName() {
		return iconName;
	}

	public final void setExtra(final String extra) {
		this.extra = extra;
	}
}
