/*
 * Finishes PopularcityActivity's async database work. An insert completion hides the progress
 * indicator, toasts the added city's name, and closes the activity with RESULT_CANCELED. A query
 * with token 1 checks whether the city already exists; other tokens are ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class CityQueryHandler extends AsyncQueryHandler {
	final PopularcityActivity activity;

	public CityQueryHandler(PopularcityActivity activity,
			ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		this.activity.hideProgress();
		// The cookie passed with the insert must be the DayForecast that was added, or this cast
		// throws.
		DayForecast foreCity = (DayForecast) cookie;
		Toast.makeText(this.activity,
				this.activity.getString(R.string.add_city_successfully, foreCity.getCityName()),
				Toast.LENGTH_SHORT).show();
		this.activity.setResult(Activity.RESULT_CANCELED, new Intent());
		this.activity.finish();
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		boolean exists = false;
		switch (token) {
		case 1:
			// Progress is hidden for a null cursor, a non-empty cursor or a read error, but stays
			// up when the query returns zero rows.
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						Toast.makeText(activity, R.string.cityexists,
								Toast.LENGTH_SHORT).show();
						exists = true;
						activity.hideProgress();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					activity.hideProgress();
				} finally {
					// The cursor is closed on every path once it is non-null.
					cursor.close();
				}
				if (activity.loading && !exists) {
				}
			} else {
				activity.hideProgress();
			}
			break;
		default:
			break;
		}
	}
}
