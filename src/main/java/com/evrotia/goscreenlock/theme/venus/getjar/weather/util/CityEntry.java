/*
 * Holds a public, mutable pairing of an int index with a DayForecast.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class CityEntry {
    public int index;
    public DayForecast city;
}
