/*
 * Wraps MissedDbHelper so callers can insert into and query a named table of missed.db. Both calls
 * share one cached database handle, opened on first use and reopened whenever it has been closed.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class MissedDbManager {

	private MissedDbHelper helper = null;
	private SQLiteDatabase database = null;
	
	public MissedDbManager(Context context) {
		this.helper = new MissedDbHelper(context);
	}
	
	public final void insert(String tableName, ContentValues values) {
		if(this.database == null ||this.database.isOpen() == false) {
			this.database = this.helper.getWritableDatabase();
		}
		this.database.insert(tableName, null, values);
	}	
	
	public final Cursor query(String tableName, String columns[], String selection, String selectionArgs[], String sortOrder) {
		if(this.database == null || this.database.isOpen() == false) {
			this.database = this.helper.getWritableDatabase();
		}
		// groupBy and having are always passed as null, so callers can only project, filter and
		// sort.
		return this.database.query(tableName, columns, selection, selectionArgs, null, null, sortOrder);
	}
}
