/*
 * Positive-button listener for the located-city dialog. When a city was passed in, it wraps the
 * city in a CityEntry with index 2 and hands it to AddChinaCityActivity.chooseCity.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class AddChinaClickListener implements DialogInterface.OnClickListener {
    final AddChinaLocateHandler handler;

    final DayForecast city;
    final AddChinaCityActivity activity;

    AddChinaClickListener(AddChinaLocateHandler handler, DayForecast city, AddChinaCityActivity activity) {
        this.handler = handler;
        this.city = city;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null city makes the click do nothing.
        if (city != null) {
            CityEntry entry = new CityEntry();
            entry.city = city;
            entry.index = 2;
            AddChinaCityActivity.chooseCity(this.activity, entry);
        }
    }
}
