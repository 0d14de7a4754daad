/*
 * Handles the results of asynchronous content-provider calls made for BrowseCityActivity and
 * reports them through the activity. When an insert finishes it closes the progress dialog, shows
 * a success toast naming the city of the DayForecast passed as cookie, sets a result and finishes
 * the activity. A query with token 1 checks whether a matching row already exists. A null cursor
 * or an existing row closes the progress dialog, and an existing row also tells the user.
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

final class BrowseCityQueryHandler extends AsyncQueryHandler {
    final BrowseCityActivity activity;

    public BrowseCityQueryHandler(BrowseCityActivity activity,
            ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected final void onInsertComplete(int token, Object cookie, Uri insertedUri) {
        super.onInsertComplete(token, cookie, insertedUri);
        activity.dismissProgressDialog();
        // The cookie must be the DayForecast given when the insert was started; any other object
        // throws ClassCastException here.
        DayForecast targetCityDayForecast = ((DayForecast) cookie);

        // The city's name is formatted into the success message.
        String str = activity.getString(R.string.add_city_successfully,
                targetCityDayForecast.getCityName());
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // RESULT_CANCELED is sent back to the caller.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        boolean exists = false;
        super.onQueryComplete(token, cookie, cursor);

        // Only token 1 is acted on; results for any other token are ignored.
        switch (token) {
            case 1:
                if (cursor != null) {
                    try {
                        // Any row means the city is already stored; an empty result leaves exists
                        // false.
                        if (cursor.getCount() > 0) {
                            Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                            activity.dismissProgressDialog();
                            exists = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.dismissProgressDialog();
                    } finally {
                        // Closing in finally releases the cursor on both the normal and the
                        // exception path.
                        cursor.close();
                    }
                    if ((activity.addCityRequested) && (!exists)) {
                    }
                    break;
                }
                // Reached only when the cursor is null, so the progress dialog still gets closed.
                activity.dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
