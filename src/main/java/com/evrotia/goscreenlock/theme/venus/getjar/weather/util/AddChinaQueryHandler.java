/*
 * Async content-provider callbacks for adding a city from AddChinaCityActivity. A token-1 query
 * checks whether the city in the CityEntry cookie is already stored. A non-empty cursor toasts and
 * closes the activity's progress dialog, and a read failure or null cursor also closes it. When an
 * insert completes, the handler closes the dialog, toasts the added city's name from the
 * DayForecast cookie, and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class AddChinaQueryHandler extends AsyncQueryHandler {
    final AddChinaCityActivity activity;

    public AddChinaQueryHandler(AddChinaCityActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        switch (token) {
            case 1:
                // For token 1 the cookie must be a CityEntry; any other type throws
                // ClassCastException here.
                CityEntry entry = (CityEntry)cookie;
                DayForecast city = entry.city;
                boolean exists = false;
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                            exists = true;
                            this.activity.progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.activity.progressDialog.dismiss();
                    } finally {
                        // Closed in finally, so the cursor is released whether the count check
                        // succeeds or throws.
                        cursor.close();
                    }
                } else {
                    this.activity.progressDialog.dismiss();
                    return;
                }
                if (this.activity.searchPending && !exists) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        this.activity.progressDialog.dismiss();
        // Unlike the query cookie, the insert cookie must be the DayForecast itself.
        DayForecast city = (DayForecast)cookie;
        Toast.makeText(this.activity,
                this.activity.getString(R.string.add_city_successfully, city.getCityName()),
                Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
