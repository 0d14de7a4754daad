/*
 * Location callback bound to one AddCityActivity and one fixed step and mode. Timeout,
 * server-unavailable and found-city events are posted to uiHandler as codes 2, 3 and 4, which
 * match the cases in AddCityLocateHandler. Other status changes and failures call retryLocation,
 * and raw location updates go to locationLookup.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

/**
 * Forwards location events to the activity's uiHandler, retrying lookup with the stored step and
 * mode.
 */
final class LocationForwarder implements LocationCallback {
    final AddCityActivity activity;
    final int step;
    final int mode;

    LocationForwarder(AddCityActivity activity, int step, int mode) {
        this.activity = activity;
        this.step = step;
        this.mode = mode;
    }

    @Override
    public final void onStatusChanged(int statusError) {
        // Status 3 is posted as code 2; any other status retries, passing 2 as the error code.
        if (statusError == 3) {
            activity.uiHandler.sendEmptyMessage(2);
        } else {
            activity.retryLocation(this.step, this.mode, 2);
        }
    }

    @Override
    public final void onServerUnavailable() {
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public final void onCityFound(DayForecast city) {
        // The found city rides in obj with code 4.
        final Message msg = Message.obtain();
        msg.obj = city;
        msg.what = 4;
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    public final void onLocateFailed(int errorCode) {
        activity.retryLocation(this.step, this.mode, errorCode);
    }

    @Override
    public final void onLocationChanged(Location newLocation) {
        // Raw updates go to the lookup, not to the UI handler.
        activity.locationLookup.updateLocation(newLocation);
    }
}
