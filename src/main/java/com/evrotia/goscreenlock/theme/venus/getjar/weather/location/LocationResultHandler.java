package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

/**
 * Delivers a request's timeout and its nearest-city answer on the main thread, unless the request
 * has since been stopped or replaced (arg1 is the request's generation).
 */
final class LocationResultHandler extends Handler {
	static final int CITY_FOUND = 2;
	static final int SERVER_UNAVAILABLE = 3;
	final LocationLookup lookup;

	LocationResultHandler(LocationLookup lookup) {
		// The main looper puts every callback on the main thread, whichever thread sent the
		// message.
		super(Looper.getMainLooper());
		this.lookup = lookup;
	}

	@Override
	public final void handleMessage(Message msg) {
		LocationCallback callback = lookup.callback;
		if (callback == null || msg.arg1 != lookup.generation) {
			return;
		}
		switch (msg.what) {
		case LocateTracker.TIMEOUT:
			// Stopping first bumps the generation, so a city answer still in flight after the
			// timeout is dropped.
			lookup.stopLocation();
			callback.onStatusChanged(3);
			break;
		case CITY_FOUND:
			callback.onCityFound((DayForecast) msg.obj);
			break;
		case SERVER_UNAVAILABLE:
			callback.onServerUnavailable();
			break;
		default:
			break;
		}
	}
}
