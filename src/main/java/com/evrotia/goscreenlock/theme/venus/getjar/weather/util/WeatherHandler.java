/*
 * Runs WeatherService's refresh cycle. 512 starts locating, 256 fetches for the current city, 4
 * takes a located city and fetches if the cache needs it, and 13 stores and reports loaded
 * weather. The other listed codes report a failure. pendingCount marks one refresh in flight: a
 * forced broadcast sets it to 1, 4 raises it to 2 before the shared decrement drops it back to 1,
 * and 13 or a failure brings it to 0.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import java.util.Timer;

final class WeatherHandler extends Handler {
	final WeatherService service;

	WeatherHandler(WeatherService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (512 == msg.what) {
			if (service.weatherUpdater != null) {
				service.weatherUpdater.startLocating();
				// Record the time of this location refresh.
				Context context = service;
				long now = System.currentTimeMillis();
				ContentValues values = new ContentValues();
				// Stored as a decimal string of milliseconds, which
				// WeatherDatabase.getLastUpdateTime parses.
				values.put(MyProvider.COLUMN_NAMES[2], "" + now);
				context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
			}
		} else {
			if (256 == msg.what) {
				if (service.weatherUpdater != null && service.currentCity != null) {
					service.weatherUpdater.fetchWeather(service.currentCity);
				}
			} else {
				switch (msg.what) {
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 9:
				case 10:
				case 11:
				case 12: {
					// Failures reach sendData only while a refresh is pending, with the message
					// code as text and blank weather values.
					if (service.pendingCount > 0) {
						service.sendData(false, "" + msg.what, null, 0, 0, 0, 0,
								null);
					}
					break;
				}
				case 4: {
					if (service.pendingCount > 0) {
						service.pendingCount += 1;
					}
					service.currentCity = (DayForecast) msg.obj;

					// Fetches when there is no cached data, the data is over an hour old, the city
					// id differs, or a refresh was forced.
					if (service.currentCity != null && (service.weatherData == null
							|| (System.currentTimeMillis() - service.weatherData
									.getmBuildTime()) > WeatherService.HOUR
							|| !service.currentCity.getCityId().equalsIgnoreCase(
									service.weatherData.getmCityId()) || service.forceRefresh)) {
						// The force flag is cleared and the cache takes the new city id and name
						// before the fetch. A repeat 4 for the same city then fetches again only
						// if the cache's build time is over an hour old.
						service.forceRefresh = false;
						if (service.weatherData == null) {
							service.weatherData = new WeatherDataBean();
						}
						service.weatherData.setmCityId(service.currentCity.getCityId());
						service.weatherData.setmCityName(service.currentCity.getCityName());
						service.weatherUpdater.fetchWeather(service.currentCity);
						break;
					}

					// On the first load with auto location, firstLoad stays set while the cached
					// data is over an hour old and is cleared otherwise.
					if (service.firstLoad && service.weatherData != null && service.autoLocation) {
						if (System.currentTimeMillis() - service.weatherData.getmBuildTime() > WeatherService.HOUR) {
							break;
						}


						service.firstLoad = false;
					}
					break;
				}

				case 13: {
					service.forceRefresh = false;
					// State 0 is saved on each successful load; its default when unreadable is 1.
					WeatherDatabase.saveState(service, 0);
					WeatherDataBean weatherDataBean = (WeatherDataBean) msg.obj;
					if (service.weatherData == null) {
						service.weatherData = new WeatherDataBean();
						service.weatherData.setmCityId(weatherDataBean.getmCityId());
						service.weatherData.setmCityName(weatherDataBean.getmCityName());
					}
					service.weatherData.setmCityId(weatherDataBean.getmCityId());
					service.weatherData.setmCityName(weatherDataBean.getmCityName());
					service.weatherData.setmWeatherType(weatherDataBean.getmWeatherType());
					service.weatherData.setmWeatherCurrT(weatherDataBean
							.getmWeatherCurrT());
					service.weatherData.setmWeatherHighT(weatherDataBean
							.getmWeatherHighT());
					service.weatherData.setmWeatherLowT(weatherDataBean.getmWeatherLowT());
					service.weatherData.setmBuildTime(weatherDataBean.getmBuildTime());
					service.weatherData.setWeaterThemePreList(weatherDataBean.getWeaterThemePreList());
					service.weatherStore.save(service.weatherData);
					service.sendData(true, "" + msg.what,
							service.weatherData.getmCityName(), service.weatherData.getmWeatherType(), 
							service.weatherData.getmWeatherCurrT(), service.weatherData.getmWeatherHighT(),
							service.weatherData.getmWeatherLowT(), service.weatherData.getWeatherPreByteArray());
					
					// Unless the service is stopped, the old timer and task are replaced, so the
					// next refresh runs one HOUR from now and then every HOUR. A null timer or
					// task makes cancel throw, which is logged and leaves no timer scheduled.
					if (!service.stopped) {
						try {
							service.timer.cancel();
							service.timerTask.cancel();
							service.timer = null;
							service.timerTask = null;
							service.timer = new Timer();
							service.timerTask = new HandlerRefreshTask(this);
							service.timer.schedule(service.timerTask, WeatherService.HOUR, WeatherService.HOUR);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				}
				if (service.pendingCount > 0) {
					service.pendingCount -= 1;
				}
				
			}
		}
	}
}
