/*
 * Runs one WeatherRequest for a city and turns its outcome into messages on the owner's handler. A
 * failure sends 10, no network 11, no result 12, and loaded weather 13 with a WeatherDataBean in
 * obj. Each message is skipped when the handler is null. WeatherRequestRunnable creates one of
 * these per fetch on a worker thread, and WeatherHandler case 13 consumes the bean.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.request.WeatherCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.request.WeatherRequest;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CurrentWeather;

import java.util.ArrayList;

final class WeatherFetchCallback implements WeatherCallback {
    final WeatherUpdater owner;
    private final boolean forced;
    private CityWeather cityWeather;

    public WeatherFetchCallback(WeatherUpdater owner, CityWeather cityWeather) {
        this.owner = owner;
        this.forced = false;
        this.cityWeather = cityWeather;
    }

    public final void execute() {
        // The request is prepared, given the owner's location key, then started; this object
        // receives its result.
        WeatherRequest request = new WeatherRequest(this.owner.context, this.cityWeather, this);
        request.prepare();
        request.setLocationKey(this.owner.locationKey);
        request.start();
    }

    @Override
    public final void onFailed() {
        if (this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public final void onNoNetwork() {
        if (this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public final void onWeatherLoaded(CityWeather cityWeather) {
        // cityWeather.current must be non-null; its temperatures and weather code fill the
        // top-level bean.
        float currentTemp = cityWeather.current.getCurrentTemp();
        float highTemp = cityWeather.current.getMaxTemp();
        float lowTemp =cityWeather.current.getMinTemp();
        WeatherDataBean weatherDataBean = new WeatherDataBean();
        weatherDataBean.setmCityId(cityWeather.cityId);
        weatherDataBean.setmCityName(cityWeather.cityName);
        // Current conditions: the weather code, then the current, high and low temperatures.
        weatherDataBean.setmWeatherType(cityWeather.current.getWeatherCode());
        weatherDataBean.setmWeatherCurrT(currentTemp);
        weatherDataBean.setmWeatherHighT(highTemp);
        weatherDataBean.setmWeatherLowT(lowTemp);
        // The build time is the moment of loading; WeatherHandler compares it with
        // WeatherService.HOUR to decide when cached data is stale.
        weatherDataBean.setmBuildTime(System.currentTimeMillis());
        ArrayList<WeatherDataBean> list=new ArrayList<WeatherDataBean>();
        // Each daily entry gets current temperature 0.
        for (int i = 0; i < cityWeather.dailyForecasts.size(); i++) {
        	  WeatherDataBean dayBean = new WeatherDataBean();
        	  // Each daily entry must be a CurrentWeather or this cast throws; its code, high, low
        	  // and week date are copied.
        	  CurrentWeather currentWeather=(CurrentWeather) cityWeather.dailyForecasts.get(i);
        	  dayBean.setmCityId(cityWeather.cityId);
        	  dayBean.setmCityName(cityWeather.cityName);
        	  dayBean.setmWeatherType(currentWeather.getWeatherCode());
        	  dayBean.setmWeatherCurrT(0);
        	  dayBean.setmWeatherHighT(currentWeather.getHighTemp());
        	  dayBean.setmWeatherLowT(currentWeather.getLowTemp());
        	  dayBean.setWeekDate(currentWeather.getWeekDate());
        	  dayBean.setmBuildTime(System.currentTimeMillis());
        	  list.add(dayBean);
		}
        // The daily list travels inside the top-level bean, so one message carries both current
        // and forecast data.
        weatherDataBean.setWeaterThemePreList(list);
        Message msg = Message.obtain();
        msg.obj = weatherDataBean;
        msg.what = 13;
        
        if (this.owner.handler != null) {
            this.owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onNoResult() {
        if (this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(12);
        }
    }
}
