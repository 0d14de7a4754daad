/*
 * Holds one city's weather as plain fields with accessors. The forecast list can be turned into
 * Java-serialized bytes and read back: getWeatherPreByteArray writes the whole list with an
 * ObjectOutputStream, and setWeatherPreByByteArray replaces the list with what an
 * ObjectInputStream reads. Both directions map a missing list or a failure to null. A null list
 * and a list that failed to convert therefore look the same to callers.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The weather of one city (temperatures in °F); its forecast list holds one bean a day and is
 * stored and broadcast as Java-serialized bytes.
 */
public final class WeatherDataBean implements Serializable {
	/**
	 * Kept fixed so that bytes stored earlier still deserialize after compatible changes to the
	 * class; a mismatch would make the read fail and leave the list null.
	 */
	private static final long serialVersionUID = 1L;

	private String mCityId;
	private String mCityName;
	private int mWeatherType;
	private float mWeatherCurrT;
	private float mWeatherHighT;
	private float mWeatherLowT;
	private long mBuildTime;
	private String weekDate;
	/**
	 * Raw list. Every element must be Serializable, or writeObject throws
	 * NotSerializableException, an IOException, and the byte form comes back null.
	 */
	private ArrayList weaterThemePreList;

	public String getmCityId() {
		return mCityId;
	}

	public void setmCityId(String cityId) {
		mCityId = cityId;
	}

	public String getmCityName() {
		return mCityName;
	}

	public void setmCityName(String cityName) {
		mCityName = cityName;
	}

	public int getmWeatherType() {
		return mWeatherType;
	}

	public void setmWeatherType(int weatherType) {
		mWeatherType = weatherType;
	}

	public float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public void setmWeatherCurrT(float temperature) {
		mWeatherCurrT = temperature;
	}

	public float getmWeatherHighT() {
		return mWeatherHighT;
	}

	public void setmWeatherHighT(float temperature) {
		mWeatherHighT = temperature;
	}

	public float getmWeatherLowT() {
		return mWeatherLowT;
	}

	public void setmWeatherLowT(float temperature) {
		mWeatherLowT = temperature;
	}

	public long getmBuildTime() {
		return mBuildTime;
	}

	public void setmBuildTime(long buildTime) {
		mBuildTime = buildTime;
	}

	public String getWeekDate() {
		return weekDate;
	}

	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
	}

	public ArrayList getWeaterThemePreList() {
		return weaterThemePreList;
	}

	public void setWeaterThemePreList(ArrayList list) {
		weaterThemePreList = list;
	}

	/** The forecast list as bytes, or null when there is none. */
	public byte[] getWeatherPreByteArray() {
		if (weaterThemePreList == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(weaterThemePreList);
			// Closing flushes the object stream's buffered output into the byte stream; without
			// it, toByteArray could return incomplete data.
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			// A write failure gives the same null as having no list.
			e.printStackTrace();
			return null;
		}
	}

	/** Reads the forecast list back from bytes; null or unreadable bytes leave it null. */
	public void setWeatherPreByByteArray(byte[] data) {
		// Cleared first, so a null input or a failed read never leaves the previous list in place.
		weaterThemePreList = null;
		if (data == null) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			weaterThemePreList = (ArrayList) in.readObject();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
