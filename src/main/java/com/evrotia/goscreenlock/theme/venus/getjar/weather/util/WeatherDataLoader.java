package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * Reads and writes the single stored weather record through the content provider.
 */
public final class WeatherDataLoader
{
	private Context context = null;

	public WeatherDataLoader(Context paramContext)
	{
		this.context = paramContext;
	}

	public final WeatherDataBean load()
	{
		// Only the first row is read; any later rows are ignored.
		Cursor localCursor = this.context.getContentResolver().query(DatabaseContentProvider.CONTENT_URI, null, null, null,
				null);
		// Stays null when the cursor is null or empty, so callers must check for null.
		WeatherDataBean localWeatherDataBean = null;
		if (localCursor != null)
		{
			if (localCursor.moveToNext())
			{
				localWeatherDataBean = new WeatherDataBean();
				localWeatherDataBean.setmCityId(localCursor.getString(localCursor.getColumnIndex("city_id")));
				localWeatherDataBean.setmCityName(localCursor.getString(localCursor.getColumnIndex("city_name")));
				localWeatherDataBean.setmWeatherType(localCursor.getInt(localCursor.getColumnIndex("weather_type")));
				localWeatherDataBean.setmWeatherCurrT(localCursor.getFloat(localCursor.getColumnIndex("weather_curr_t")));
				localWeatherDataBean.setmWeatherHighT(localCursor.getFloat(localCursor.getColumnIndex("weather_high_t")));
				localWeatherDataBean.setmWeatherLowT(localCursor.getFloat(localCursor.getColumnIndex("weather_low_t")));
				localWeatherDataBean.setmBuildTime(localCursor.getLong(localCursor.getColumnIndex("weather_build_time")));
				// The preview blob holds a Java-serialized ArrayList; null or unreadable data
				// leaves the preview list null.
				byte[] arrayOfByte = localCursor.getBlob(localCursor.getColumnIndex("weather_preview"));
				ArrayList localArrayList = null;
				if (arrayOfByte != null)
				{
					ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
					ObjectInputStream localObjectInputStream = null;
					try
					{
						localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
						// Any stream or class error is caught below and only logged, so load still
						// returns the other fields.
						localArrayList = (ArrayList) localObjectInputStream.readObject();
						localByteArrayInputStream.close();
						localObjectInputStream.close();
					}
					catch (StreamCorruptedException localStreamCorruptedException)
					{
						localStreamCorruptedException.printStackTrace();
					}
					catch (IOException localIOException)
					{
						localIOException.printStackTrace();
					}
					catch (ClassNotFoundException localClassNotFoundException)
					{
						localClassNotFoundException.printStackTrace();
					}
					finally
					{
						// Both streams are closed again here; closing an already closed stream is
						// harmless, and each close is guarded on its own.
						try
						{
							localByteArrayInputStream.close();
						}
						catch (Exception localException1)
						{
							localException1.printStackTrace();
						}
						if (localObjectInputStream != null)
						{
							try
							{
								localObjectInputStream.close();
							}
							catch (Exception localException2)
							{
								localException2.printStackTrace();
							}
						}
					}
				}
				localWeatherDataBean.setWeaterThemePreList(localArrayList);
			}
			localCursor.close();
		}
		return localWeatherDataBean;
	}

	/**
	 * Returns false only for a null bean; the provider's insert result is not checked.
	 */
	public final boolean save(WeatherDataBean paramWeatherDataBean)
	{
		if (paramWeatherDataBean == null)
			return false;
		// The old rows are deleted first so the table holds one record, which is the row load()
		// reads back.
		this.context.getContentResolver().delete(DatabaseContentProvider.CONTENT_URI_1, null, null);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("city_id", paramWeatherDataBean.getmCityId());
		localContentValues.put("city_name", paramWeatherDataBean.getmCityName());
		localContentValues.put("weather_type", Integer.valueOf(paramWeatherDataBean.getmWeatherType()));
		localContentValues.put("weather_curr_t", Float.valueOf(paramWeatherDataBean.getmWeatherCurrT()));
		localContentValues.put("weather_high_t", Float.valueOf(paramWeatherDataBean.getmWeatherHighT()));
		localContentValues.put("weather_low_t", Float.valueOf(paramWeatherDataBean.getmWeatherLowT()));
		localContentValues.put("weather_build_time", Long.valueOf(paramWeatherDataBean.getmBuildTime()));
		// The preview must already be serialized to bytes here, matching what load() deserializes.
		localContentValues.put("weather_preview", paramWeatherDataBean.getWeatherPreByteArray());
		this.context.getContentResolver().insert(DatabaseContentProvider.CONTENT_URI_0, localContentValues);
		return true;
	}
}
