/*
 * Reads and writes the stored weather record through DatabaseContentProvider, using the column
 * names of DatabaseHelper's table. load() queries the provider and copies the first row into a
 * WeatherDataBean, turning the preview blob back into an ArrayList by Java deserialization. save()
 * first deletes through CONTENT_URI_1 and then inserts the bean's values through CONTENT_URI_0.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public final class WeatherDataLoader
{
	private Context context = null;

	public WeatherDataLoader(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns null when the query gives no cursor or no rows; only the first row is read.
	 */
	public final WeatherDataBean load()
	{
		Cursor cursor = this.context.getContentResolver().query(DatabaseContentProvider.CONTENT_URI, null, null, null,
				null);
		WeatherDataBean weatherDataBean = null;
		if (cursor != null)
		{
			// On a fresh cursor moveToNext lands on the first row, so an empty result skips the
			// bean.
			if (cursor.moveToNext())
			{
				weatherDataBean = new WeatherDataBean();
				weatherDataBean.setmCityId(cursor.getString(cursor.getColumnIndex("city_id")));
				weatherDataBean.setmCityName(cursor.getString(cursor.getColumnIndex("city_name")));
				weatherDataBean.setmWeatherType(cursor.getInt(cursor.getColumnIndex("weather_type")));
				weatherDataBean.setmWeatherCurrT(cursor.getFloat(cursor.getColumnIndex("weather_curr_t")));
				weatherDataBean.setmWeatherHighT(cursor.getFloat(cursor.getColumnIndex("weather_high_t")));
				weatherDataBean.setmWeatherLowT(cursor.getFloat(cursor.getColumnIndex("weather_low_t")));
				weatherDataBean.setmBuildTime(cursor.getLong(cursor.getColumnIndex("weather_build_time")));
				// A null blob leaves previewList null, and the bean still gets returned with a
				// null preview list.
				byte[] previewBytes = cursor.getBlob(cursor.getColumnIndex("weather_preview"));
				ArrayList previewList = null;
				if (previewBytes != null)
				{
					ByteArrayInputStream byteStream = new ByteArrayInputStream(previewBytes);
					ObjectInputStream objectStream = null;
					try
					{
						objectStream = new ObjectInputStream(byteStream);
						// The stored object must be an ArrayList; a ClassCastException is not
						// among the exceptions caught below.
						previewList = (ArrayList) objectStream.readObject();
						byteStream.close();
						objectStream.close();
					}
					catch (StreamCorruptedException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					catch (ClassNotFoundException e)
					{
						e.printStackTrace();
					}
					finally
					{
						// Both streams are closed again here so they are released on the failure
						// paths too; closing an already closed stream has no effect.
						try
						{
							byteStream.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if (objectStream != null)
						{
							try
							{
								objectStream.close();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				weatherDataBean.setWeaterThemePreList(previewList);
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return weatherDataBean;
	}

	public final boolean save(WeatherDataBean weatherDataBean)
	{
		// A null bean returns false without touching the database.
		if (weatherDataBean == null)
			return false;
		// Existing rows are deleted before the insert.
		this.context.getContentResolver().delete(DatabaseContentProvider.CONTENT_URI_1, null, null);
		ContentValues values = new ContentValues();
		values.put("city_id", weatherDataBean.getmCityId());
		values.put("city_name", weatherDataBean.getmCityName());
		values.put("weather_type", Integer.valueOf(weatherDataBean.getmWeatherType()));
		values.put("weather_curr_t", Float.valueOf(weatherDataBean.getmWeatherCurrT()));
		values.put("weather_high_t", Float.valueOf(weatherDataBean.getmWeatherHighT()));
		values.put("weather_low_t", Float.valueOf(weatherDataBean.getmWeatherLowT()));
		values.put("weather_build_time", Long.valueOf(weatherDataBean.getmBuildTime()));
		values.put("weather_preview", weatherDataBean.getWeatherPreByteArray());
		this.context.getContentResolver().insert(DatabaseContentProvider.CONTENT_URI_0, values);
		// True means only that the bean was non-null; the insert's result is not checked.
		return true;
	}
}
