/*
 * Exposes the sms_tb table of missed.db through a content provider. A URI that matches the
 * registered sms_tb path gets code 1 and is routed to MissedDbManager for query or insert; other
 * URIs get a null cursor or no insert. delete and update change nothing and report 0 rows.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class MissedProvider extends ContentProvider {
	
	private MissedDbManager dbManager = null;
	private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	@Override
	public boolean onCreate() {
		this.dbManager = new MissedDbManager(this.getContext());
		// Only this one path is registered, so code 1 is the sole route to the table; every other
		// URI matches as UriMatcher.NO_MATCH.
		this.uriMatcher.addURI("com.pierr.missed", "sms_tb", 1);
		return false;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if(this.uriMatcher.match(uri) == 0 ) {
			return null;
		} else if( this.uriMatcher.match(uri) == 1 ) {
			
			return this.dbManager.query("sms_tb", projection, selection, selectionArgs, sortOrder);
		}
		
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if(this.uriMatcher.match(uri) == 0 ) {
			
		} else if( this.uriMatcher.match(uri) == 1 ) {
			 this.dbManager.insert("sms_tb", values);
		}
		
		// The new row's id is not turned into a URI; insert always returns null, even when a row
		// was written.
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
