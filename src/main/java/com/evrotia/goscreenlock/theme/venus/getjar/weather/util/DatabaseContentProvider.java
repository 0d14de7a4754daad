/*
 * Exposes the SQLite table tb_weather_info through three fixed content URIs, and the path picks
 * the operation: the bare table path serves queries, the path ending in /0 serves inserts and the
 * path ending in /1 serves deletes. onCreate opens the database once and stores it in a field that
 * query, insert and delete all share. If opening fails, that field stays null and each of them
 * returns without touching storage.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {
	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase database = null;

	// URI匹配器
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	/**
	 * Match codes from uriMatcher. A URI with any other path yields NO_MATCH, which each switch
	 * below sends to its do-nothing default branch.
	 */
	private static final int ALLROWS = 100;
	private static final int NUMBER0ROW = 101;
	private static final int NUMBER1ROW = 102;

	// URI
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider/tb_weather_info");
	public static final Uri CONTENT_URI_0 = Uri
			.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider/tb_weather_info/0");
	public static final Uri CONTENT_URI_1 = Uri
			.parse("content://com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider/tb_weather_info/1");

	static {
		// These authorities must equal the ones in the CONTENT_URI constants, or match() returns
		// NO_MATCH for the provider's own URIs.
		uriMatcher
				.addURI(
						"com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider",
						"tb_weather_info", ALLROWS);
		uriMatcher
				.addURI(
						"com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider",
						"tb_weather_info/0", NUMBER0ROW);
		uriMatcher
				.addURI(
						"com.evrotia.goscreenlock.theme.venus.getjar.weather.util.provider",
						"tb_weather_info/1", NUMBER1ROW);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		// A failure is only printed, so database remains null and later calls must check it.
		try {
			database = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int flag = uriMatcher.match(uri);
		Cursor resultCursor = null;

		// Only the whole-table URI is queried, so CONTENT_URI_0 and CONTENT_URI_1 give the caller
		// a null cursor.
		switch (flag) {
		case ALLROWS:
			if (database != null) {
				resultCursor = database.query(
						"tb_weather_info", projection,
						selection, selectionArgs, null, null, sortOrder);
			}
			break;
		default:
			break;
		}

		return resultCursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri == null || values == null) {
			return null;
		}

		int flag = uriMatcher.match(uri);
		switch (flag) {
		case NUMBER0ROW:
			if (database == null) {
				return null;
			}
			// The row id returned by insert is discarded.
			database.insert("tb_weather_info", null, values);
			break;
		default:
			break;
		}
		// The incoming URI comes back even when nothing was written, for example for an unmatched
		// URI.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;

		int flag = uriMatcher.match(uri);
		switch (flag) {
		case NUMBER1ROW:
			if (database == null) {
				return 0;
			}
			// A null selection deletes every row. The deleted-row count becomes the result.
			ret = database.delete("tb_weather_info",
					selection, selectionArgs);
			break;

		default:
			break;
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
