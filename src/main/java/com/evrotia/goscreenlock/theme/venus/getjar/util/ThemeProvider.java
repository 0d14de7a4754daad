/*
 * Shares two integer theme settings, theme_shared_key and theme_bg_key, from the private
 * theme_shared preferences file through a content provider. A query ignores its URI and arguments
 * and returns a one-row cursor holding both values, each 0 if never stored. An insert stores each
 * of the two keys found in its values.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeProvider extends ContentProvider {
	
	private SharedPreferences sp = null;

	@Override
	public boolean onCreate() {
		sp = this.getContext().getSharedPreferences("theme_shared", 0);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String keys[] = { "theme_shared_key", "theme_bg_key"};
		MatrixCursor cursor = new MatrixCursor(keys);
		Object row[] = { this.sp.getInt("theme_shared_key", 0), this.sp.getInt("theme_bg_key", 0)};
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try{
			// Each key is written in its own try block: if a key is missing, getAsInteger returns
			// null and unboxing it throws. That failure is only logged, so the other key is still
			// saved.
			this.sp.edit().putInt("theme_shared_key", values.getAsInteger("theme_shared_key")).commit();
		}catch (Exception e){
			e.printStackTrace();
		}	
		
		try{
			this.sp.edit().putInt("theme_bg_key", values.getAsInteger("theme_bg_key")).commit();
		}catch (Exception e){
			e.printStackTrace();
		}	
		
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
