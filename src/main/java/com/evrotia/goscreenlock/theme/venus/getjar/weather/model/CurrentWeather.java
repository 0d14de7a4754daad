package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

/**
 * 当前天气信息
 * 
 */
public final class CurrentWeather {

	/**当前天气概述*/
	private String summary;
	/**天气文本描述*/
	private String weatherText;
	/**风文本*/
	private String windText;
	/**风强度等级*/
	private int level;
	/**当前温度*/
	private float temperature;
	/**当前湿度*/
	private float humidity;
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
	 * Text fields start as "--" and numbers as -10000, which mark values that have not been set.
	 * dateText, timeText and areaName stay null.
	 */
	public CurrentWeather() {
		summary = "--";
		weatherText = "--";
		windText = "--";
		// Level and state start at 1, not at the sentinel.
		level = 1;
		temperature = -10000;
		humidity = -10000;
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

	public final String getWeatherText() {
		return weatherText;
	}

	public final void setWeatherText(final String weatherText) {
		this.weatherText = weatherText;
	}

	public final void setWindText(final String windText) {
		this.windText = windText;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(final int level) {
		this.level = level;
	}

	public final float getTemperature() {
		return temperature;
	}

	public final void setTemperature(final float temp) {
		this.temperature = temp;
	}

	public final float getHumidity() {
		return humidity;
	}

	public final void setHumidity(final float humidity) {
		this.humidity = humidity;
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
