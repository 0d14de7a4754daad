/*
 * Opens the venus.db SQLite database at version 1 and creates its only table, which stores a
 * city's weather values plus a serialized preview blob.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context)
	{
		// Raising this version makes onUpgrade run, and that drops every stored row.
		super(context, "venus.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		try
		{
			// An SQL failure is printed and swallowed, so callers cannot tell that the table was
			// not created.
			db
					.execSQL("CREATE TABLE IF NOT EXISTS tb_weather_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,city_id TEXT,city_name TEXT,weather_type INTEGER,weather_curr_t FLOAT,weather_high_t FLOAT,weather_low_t FLOAT,weather_build_time LONG,weather_preview BLOB);");
			return;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// An upgrade discards all stored weather data and then rebuilds the empty table.
		db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
		onCreate(db);
	}
}
