/*
 * Sends a fix's coordinates to the weather server's nearest path and posts CITY_FOUND with the
 * city, or SERVER_UNAVAILABLE, to the handler. Both I/O and JSON errors give SERVER_UNAVAILABLE.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;

import org.json.JSONException;

import java.io.IOException;

/**
 * Asks the weather server for the city nearest a fix, off the main thread.
 */
final class NearestCityTask implements Runnable {
	final Context context;
	final Location location;
	final Handler handler;
	/**
	 * The request's generation when the fix came; LocationResultHandler drops the message if the
	 * request has since been stopped or replaced.
	 */
	final int generation;

	NearestCityTask(Context context, Location location, Handler handler, int generation) {
		this.context = context;
		this.location = location;
		this.handler = handler;
		this.generation = generation;
	}

	@Override
	public final void run() {
		try {
			// Coordinates go in as Java doubles, e.g. 52.5 and 13.4 give
			// /nearest?lat=52.5&lon=13.4.
			String path = "/nearest?lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
			handler.obtainMessage(LocationResultHandler.CITY_FOUND, generation, 0,
					WeatherServer.toCity(WeatherServer.get(context, path))).sendToTarget();
		} catch (IOException e) {
			handler.obtainMessage(LocationResultHandler.SERVER_UNAVAILABLE, generation, 0).sendToTarget();
		} catch (JSONException e) {
			handler.obtainMessage(LocationResultHandler.SERVER_UNAVAILABLE, generation, 0).sendToTarget();
		}
	}
}
