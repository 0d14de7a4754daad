/*
 * Async content-provider callbacks for adding a city from AddCityActivity. A token-5 query toasts
 * and closes searchDialog when the city is already stored. A read failure or a null cursor also
 * closes the dialog. When an insert completes, the handler closes the dialog, toasts the added
 * city's name from the DayForecast cookie, and finishes the activity.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class AddCityQueryHandler extends AsyncQueryHandler {
    final AddCityActivity activity;

    public AddCityQueryHandler(AddCityActivity activity, ContentResolver cr) {
        super(cr);
        this.activity = activity;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        switch (token) {
            case 5 :
                boolean exists = false;
                // A null cursor closes the dialog and returns before the exists check.
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                            exists = true;
                            this.activity.searchDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.activity.searchDialog.dismiss();
                    } finally {
                        // Closed in finally, so the cursor is released on success and on failure.
                        cursor.close();
                    }
                } else {
                    this.activity.searchDialog.dismiss();
                    return;
                }
                if (this.activity.searchRunning && !exists) {
                }
                break;
            default :
                break;
        }
    }

    @Override
    protected final void onInsertComplete(int token, Object cookie, Uri uri) {
        super.onInsertComplete(token, cookie, uri);
        this.activity.searchDialog.dismiss();
        // The insert cookie must be the inserted DayForecast.
        DayForecast city = (DayForecast)cookie;
        Toast.makeText(this.activity,
                this.activity.getString(R.string.add_city_successfully, city.getCityName()),
                Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
