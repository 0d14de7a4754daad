/*
 * Keeps nine settings in a private SharedPreferences file and serves them to callers as a one-row
 * cursor. insert stores each listed column under its name plus "_key", and query reads all of them
 * back in COLUMN_NAMES order. Both ignore the URI, selection and projection, while delete and
 * update change nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.util.myprovider");
	/**
	 * Preferences file name that insert and query must share so they see the same values.
	 */
	private final String PREFS_NAME = "com.evrotia.goscreenlock.theme.venus.getjar.themedate";
	public static final String[] COLUMN_NAMES = new String[] { 
		"f_tscale",
		"f_location",
		"f_location_lasttime",
		"f_cityId",
		"f_cityName",
		"f_countryName",
		"f_stateName",
		"f_timeZone",
		"f_isManToAuto"
	};

	public MyProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences prefs = getContext().getApplicationContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Columns absent from values keep their stored value. For example, values holding only
		// f_cityName rewrites just f_cityName_key.
		for (String columnName_KEY : COLUMN_NAMES) {
			if (values.get(columnName_KEY) != null) {
				editor.putString(columnName_KEY + "_key", (String) values.get(columnName_KEY));
			}
		}
		// commit saves the changes to disk before insert returns.
		editor.commit();
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SharedPreferences prefs = getContext().getApplicationContext()
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Values must follow COLUMN_NAMES order because addRow matches them by position. Unset
		// keys fall back to these defaults, with the five entries from f_cityId to f_timeZone
		// null.
		String[] COLUMN_VALUES = new String[] {
				prefs.getString(COLUMN_NAMES[0] + "_key", "0"),
				prefs.getString(COLUMN_NAMES[1] + "_key", "1"),
				prefs.getString(COLUMN_NAMES[2] + "_key", "0"),
				prefs.getString(COLUMN_NAMES[3] + "_key", null),
				prefs.getString(COLUMN_NAMES[4] + "_key", null),
				prefs.getString(COLUMN_NAMES[5] + "_key", null),
				prefs.getString(COLUMN_NAMES[6] + "_key", null),
				prefs.getString(COLUMN_NAMES[7] + "_key", null),
				prefs.getString(COLUMN_NAMES[8] + "_key", "0") };
		MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
		cursor.addRow(COLUMN_VALUES);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
