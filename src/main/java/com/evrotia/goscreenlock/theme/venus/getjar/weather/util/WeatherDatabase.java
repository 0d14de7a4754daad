/*
 * Reads and writes the weather settings kept behind MyProvider.CONTENT_URI, one column per value,
 * all stored as strings. Each getter queries the whole URI, reads the first row and parses one
 * column looked up through MyProvider.COLUMN_NAMES. It closes the cursor in finally and returns
 * its default when the cursor is null or any step throws. Writers insert ContentValues holding
 * only the columns they set.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

public final class WeatherDatabase {
	public static int getStoredIndex(Context context) {
		Cursor cursor = context.getContentResolver().query(
				MyProvider.CONTENT_URI, null, null, null, null);
		int index = 0;
		if (cursor != null) {
			try {
				// moveToFirst is not checked, so an empty cursor makes getString throw and the
				// default 0 is returned.
				cursor.moveToFirst();
				index = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(MyProvider.COLUMN_NAMES[0])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return index;
	}

	public static int getStoredType(Context context) {
		Cursor cursor = context.getContentResolver().query(
				MyProvider.CONTENT_URI, null, null, null, null);
		int type = 1;
		if (cursor != null) {
			try {
				// Unlike getStoredIndex, an empty cursor skips parsing and returns the default 1
				// without an exception.
				if (cursor.moveToFirst()) {
					type = Integer
							.parseInt(cursor.getString(cursor
									.getColumnIndex(MyProvider.COLUMN_NAMES[1])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return type;
	}


	public static long getLastUpdateTime(Context context) {
		Cursor cursor = context.getContentResolver().query(
				MyProvider.CONTENT_URI, null, null, null, null);
		// Defaults to 1 ms, so a missing time looks very old and ForceRefreshReceiver treats it as
		// past its 15-minute limit.
		long value = 1;

		if (cursor != null) {
			try {
				cursor.moveToFirst();
				value = Long.parseLong(cursor.getString(cursor
						.getColumnIndex(MyProvider.COLUMN_NAMES[2])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return value;
	}

	public static DayForecast getStoredCity(Context context) {
		Cursor c = context.getContentResolver().query(MyProvider.CONTENT_URI,
				null, null, null, null);
		// Columns 3 to 7 fill a new DayForecast; if reading throws partway, the fields set so far
		// stay.
		DayForecast city = new DayForecast();
		if (c != null) {
			try {
				c.moveToFirst();
				city.setCityId(c.getString(c
						.getColumnIndex(MyProvider.COLUMN_NAMES[3])));
				city.setCityName(c.getString(c
						.getColumnIndex(MyProvider.COLUMN_NAMES[4])));
				city.setCountryName(c.getString(c
						.getColumnIndex(MyProvider.COLUMN_NAMES[5])));
				city.setStateName(c.getString(c
						.getColumnIndex(MyProvider.COLUMN_NAMES[6])));
				city.setTimeZone(c.getString(c
						.getColumnIndex(MyProvider.COLUMN_NAMES[7])));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}

		// A blank or missing city id means no stored city, so null is returned.
		return (city.getCityId() == null || city.getCityId().trim().length() <= 0) ? null
				: city;

	}

	/**
	 * Stores the city in columns 3 to 7, the same columns getStoredCity reads back.
	 */
	public static void saveCity(Context context, DayForecast city) {
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMN_NAMES[3], city.getCityId());
		values.put(MyProvider.COLUMN_NAMES[4], city.getCityName());
		values.put(MyProvider.COLUMN_NAMES[5], city.getCountryName());
		values.put(MyProvider.COLUMN_NAMES[6], city.getStateName());
		values.put(MyProvider.COLUMN_NAMES[7], city.getTimeZone());
		context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
	}

	public static void saveState(Context context, int state) {
		ContentValues values = new ContentValues();
		// The state is stored as a decimal string, e.g. 0 becomes "0", which getStoredState parses
		// back.
		values.put(MyProvider.COLUMN_NAMES[8], "" + state);
		context.getContentResolver().insert(MyProvider.CONTENT_URI,
				values);
	}

	public static int getStoredState(Context context) {
		Cursor cursor = context.getContentResolver().query(
				MyProvider.CONTENT_URI, null, null, null, null);
		// Defaults to 1 on a null or empty cursor or a parse failure; WeatherHandler saves 0 after
		// each successful load.
		int state = 1;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					state = Integer
							.parseInt(cursor.getString(cursor
									.getColumnIndex(MyProvider.COLUMN_NAMES[8])));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return state;

	}
}
