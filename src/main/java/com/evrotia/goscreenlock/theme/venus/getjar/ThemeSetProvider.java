/*
 * Shares six theme settings through a content provider backed by one private SharedPreferences
 * file. insert stores the supplied string values and query returns them as a single-row cursor,
 * with defaults for unset keys. delete and update do nothing and return 0, and getType returns
 * null. Neither insert nor query looks at the URI, so every URI gets the same behavior.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeSetProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	private static final String prefsName = "com.evrotia.goscreenlock.theme.venus.getjar.extdata.themedate";
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.extdata");
	/**
	 * Column order must match the order of the values in query's row array.
	 */
	private static final String[] COLUMNS = new String[] {"f_folderpath",
			"f_currpicpath",
			"show_weather", 
			"first_in",
			"background"
			,"gallery"
	};

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.evrotia.goscreenlock.theme.venus.getjar.extdata", "t_pic", 0);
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
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Each value must be a String; any other type, such as an Integer, makes this cast throw
		// ClassCastException. Null and empty values are skipped, so insert cannot clear a stored
		// setting, and keys missing from values stay unchanged.
		String value = (String) values.get("f_folderpath");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("f_folderpath", value);
		}
		value = (String) values.get("f_currpicpath");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("f_currpicpath", value);
		}
		value = (String) values.get("show_weather");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("show_weather", value);
		}
		value = (String) values.get("first_in");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("first_in", value);
		}
		value = (String) values.get("background");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("background", value);
		}
		value = (String) values.get("gallery");
		if (value != null && !value.equals("") && value != "") {
			editor.putString("gallery", value);
		}

		editor.commit();

		// No row URI is returned, even after a successful write.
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
				.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		// On a fresh install the row is "", "0", "true", "0", "0", "", because every key falls
		// back to these defaults.
		String folderName = prefs.getString("f_folderpath", "");
		String bgSelection = prefs.getString("f_currpicpath", "0");
		String weatherState = prefs.getString("show_weather", "true");
		String firstIn = prefs.getString("first_in", "0");
		String bgScreenState = prefs.getString("background", "0");
		String gallery = prefs.getString("gallery", "");
        
        Object[] columnValues = {folderName, bgSelection, weatherState, firstIn,bgScreenState, gallery};

        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // There is always exactly one row, whatever the projection, selection or sort order passed
        // in.
        cursor.addRow(columnValues);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
