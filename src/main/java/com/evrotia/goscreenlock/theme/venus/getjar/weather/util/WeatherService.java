/*
 * Background service that owns the weather refresh cycle. onCreate loads the stored weather and
 * the city mode, then builds a WeatherUpdater that reports to the WeatherHandler. It registers the
 * refresh-broadcast receiver, starts an hourly timer and queues the first refresh message. Results
 * leave through sendData as a broadcast. onDestroy undoes each of these steps so that no timer
 * tick, receiver or queued message outlives the service.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.LocationUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the lock screen's weather: refreshes it hourly and on the refresh broadcast (by locating in
 * auto mode, else for the stored city), stores it and broadcasts it to RootView.
 */
public class WeatherService extends Service {
	/**
	 * Broadcasts with this action reach ForceRefreshReceiver, which the service registers in
	 * onCreate.
	 */
	static final String REFRESH_ACTION = "com.evrotia.goscreenlock.theme.venus.getjar.weatherreflush";
	static final String WEATHER_ACTION = "com.evrotia.goscreenlock.theme.venus.getjar.weatherdfilter";
	/**
	 * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
	 */
	static final long HOUR = 3600000L;

	WeatherHandler handler;
	WeatherUpdater weatherUpdater;
	WeatherDataLoader weatherStore;
	WeatherDataBean weatherData;
	DayForecast currentCity;
	boolean autoLocation;
	boolean forceRefresh;
	boolean firstLoad;
	int pendingCount;
	boolean stopped;
	Timer timer;
	TimerTask timerTask;
	private ForceRefreshReceiver refreshReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new WeatherHandler(this);
		weatherStore = new WeatherDataLoader(this);
		// The stored data is loaded before any refresh, so the last known weather is available
		// before the network answers.
		weatherData = weatherStore.load();
		// A stored type of 1 selects automatic location; any other value uses the stored city,
		// which is read only in that case.
		autoLocation = WeatherDatabase.getStoredType(this) == 1;
		if (!autoLocation) {
			currentCity = WeatherDatabase.getStoredCity(this);
		}
		firstLoad = true;
		// The updater is given the handler, so its results return as messages on the handler's
		// thread.
		weatherUpdater = new WeatherUpdater(this, handler, LocationUtil.getLocationKey(this));

		refreshReceiver = new ForceRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));

		timer = new Timer();
		timerTask = new WeatherRefreshTask(this);
		// The first timer run comes one hour after start, not immediately; the immediate refresh
		// is the message queued below.
		timer.schedule(timerTask, HOUR, HOUR);

		// The message's what is picked by the city mode: 512 when locating, 256 for the stored
		// city.
		handler.sendEmptyMessage(autoLocation ? 512 : 256);
	}

	@Override
	public void onDestroy() {
		stopped = true;
		// Matches the registerReceiver call in onCreate; a second unregister would throw.
		unregisterReceiver(refreshReceiver);
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		weatherUpdater.stop();
		// A null token removes every pending message and callback, so nothing queued runs once the
		// service is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** Broadcasts a result to RootView's WeatherReceiver; temperatures in °F. */
	void sendData(boolean ok, String code, String cityName, int type, float curr, float high, float low,
			byte[] forecast) {
		// Sent whether ok is true or false; the receiver reads "state" to tell the two apart, and
		// the temperatures go out unconverted.
		Intent intent = new Intent(WEATHER_ACTION);
		intent.putExtra("type", "weather");
		intent.putExtra("state", ok);
		intent.putExtra("cityid", code);
		intent.putExtra("cityname", cityName);
		intent.putExtra("weathertype", type);
		intent.putExtra("currtemperature", curr);
		intent.putExtra("hightemperature", high);
		intent.putExtra("lowtemperature", low);
		intent.putExtra("weatherpre", forecast);
		sendBroadcast(intent);
	}
}
