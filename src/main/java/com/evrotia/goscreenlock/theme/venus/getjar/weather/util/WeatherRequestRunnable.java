package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.CityWeather;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class WeatherRequestRunnable implements Runnable {
    final WeatherUpdater owner;
    final DayForecast city;

    WeatherRequestRunnable(WeatherUpdater owner, DayForecast city) {
        this.owner = owner;
        this.city = city;
    }

    @Override
    public final void run() {
        // getCityName and getCityId feed the CityWeather constructor in that order; keep the order
        // if DayForecast changes.
        new WeatherFetchCallback(this.owner, new CityWeather(this.city.getCityName(), this.city
                .getCityId())).execute();
    }
}
