/*
 * Search callbacks bound to one AddCityActivity, each turned into a message on its resultHandler
 * so the work continues on that handler's thread.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityListCallback;

/**
 * Maps search callbacks to resultHandler codes: 2 results, 3 empty, 4 no network, 1 server error.
 */
final class SearchResultForwarder implements CityListCallback {
    final AddCityActivity activity;

    SearchResultForwarder(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(WeatherGroup cities) {
        // cities must be non-null; a group with no children is sent as 3, the same as onEmpty.
        if (!cities.getChildren().isEmpty()) {
            // Only code 2 carries an object: the whole WeatherGroup in obj.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = cities;
            activity.resultHandler.sendMessage(msg);
        } else {
            activity.resultHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public final void onNoNetwork() {
        activity.resultHandler.sendEmptyMessage(4);
    }

    @Override
    public final void onServerError() {
        activity.resultHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onEmpty() {
        activity.resultHandler.sendEmptyMessage(3);
    }
}
