package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.request.WeatherCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.request.WeatherRequest;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CurrentWeather;

import java.util.ArrayList;

/**
 * Maps weather results into a WeatherDataBean and posts it as message 13; failure posts 10, no
 * network 11, and no result 12.
 */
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
        WeatherRequest request = new WeatherRequest(this.owner.context, this.cityWeather, this);
        request.prepare();
        request.setLocaleKey(this.owner.locationKey);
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
        float tmp = cityWeather.current.getCurrentTemp();
        float tmp1 = cityWeather.current.getMaxTemp();
        float tmp2 =cityWeather.current.getMinTemp();
        WeatherDataBean weatherDataBean = new WeatherDataBean();
        weatherDataBean.setmCityId(cityWeather.cityId);
        weatherDataBean.setmCityName(cityWeather.cityName);
        // Current conditions: the weather code, then the current, high and low temperatures.
        weatherDataBean.setmWeatherType(cityWeather.current.getWeatherCode());
        weatherDataBean.setmWeatherCurrT(tmp);
        weatherDataBean.setmWeatherHighT(tmp1);
        weatherDataBean.setmWeatherLowT(tmp2);
        weatherDataBean.setmBuildTime(System.currentTimeMillis());
        ArrayList<WeatherDataBean> list=new ArrayList<WeatherDataBean>();
        // Each daily entry gets current temperature 0.
        for (int i = 0; i < cityWeather.dailyForecasts.size(); i++) {
        	  WeatherDataBean weatherDataBean1 = new WeatherDataBean();
        	  // Each daily forecast element must be a CurrentWeather, or the cast throws.
        	  CurrentWeather currentWeather=(CurrentWeather) cityWeather.dailyForecasts.get(i);
        	  weatherDataBean1.setmCityId(cityWeather.cityId);
        	  weatherDataBean1.setmCityName(cityWeather.cityName);
        	  weatherDataBean1.setmWeatherType(currentWeather.getWeatherCode());
        	  weatherDataBean1.setmWeatherCurrT(0);
        	  weatherDataBean1.setmWeatherHighT(currentWeather.getHighTemp());
        	  weatherDataBean1.setmWeatherLowT(currentWeather.getLowTemp());
        	  weatherDataBean1.setWeekDate(currentWeather.getWeekDate());
        	  weatherDataBean1.setmBuildTime(System.currentTimeMillis());
        	  list.add(weatherDataBean1);
		}
        // The forecast list is attached whole, even when empty.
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
