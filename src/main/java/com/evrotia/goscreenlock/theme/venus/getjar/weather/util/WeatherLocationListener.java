/*
 * Reports one locating attempt of WeatherUpdater to its handler: 4 with the found city, 2 for
 * status code 3, and 3 when the server is unavailable, each skipped if the handler is null. Other
 * status codes and locate failures go to WeatherUpdater.retryLocate with this listener's step and
 * attempt, which may start the next attempt. Locating is not stopped here.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.location.Location;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class WeatherLocationListener implements LocationCallback {
	    final WeatherUpdater owner;
	    final int step;
	    final int attempt;

	WeatherLocationListener(WeatherUpdater owner, int step, int tries) {
        this.owner = owner;
        this.step = step;
        this.attempt = tries;
    }

    @Override
    public final void onStatusChanged(int failureCode) {
        if (failureCode == 3) {
            if (this.owner.handler != null) {
                this.owner.handler.sendEmptyMessage(2);
            }
        } else {
            // Other status codes count as error 2; at attempt 2 that makes the retry keep the
            // step, as in locate(step, 3, 50).
            WeatherUpdater.retryLocate(this.owner, this.step, this.attempt, 2);
        }
    }

    @Override
    public final void onServerUnavailable() {
        if (this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onCityFound(DayForecast city) {
        Message msg = Message.obtain();
        msg.obj = city;
        msg.what = 4;
        if (this.owner.handler != null) {
            this.owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onLocateFailed(int errorCode) {
        WeatherUpdater.retryLocate(this.owner, this.step, this.attempt, errorCode);
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.owner.locator.updateLocation(location);
    }
}
