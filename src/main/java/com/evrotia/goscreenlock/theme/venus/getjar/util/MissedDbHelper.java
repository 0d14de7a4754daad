/*
 * Opens the local SQLite file missed.db at schema version 1 and, on first creation, builds its
 * sms_tb table: an auto-increment _id, a required long_time value and a required is_delete flag
 * per row.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MissedDbHelper extends SQLiteOpenHelper{

	public MissedDbHelper(Context context) {
		super(context, "missed.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		String sql = "CREATE TABLE sms_tb ( " +
				"_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
				"long_time LONG NOT NULL," +
				"is_delete INTEGER NOT NULL)";
		database.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		String sql = "DROP IF EXISTS TABLE sms_tb";
		database.execSQL(sql);
		this.onCreate(database);
	}

}
