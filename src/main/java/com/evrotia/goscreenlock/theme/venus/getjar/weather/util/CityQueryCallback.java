package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Message;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.search.CityListCallback;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;

/**
 * Relays the city-search results to resultHandler: 1 server error, 2 results with the group in obj,
 * 3 empty, and 4 no network.
 */
final class CityQueryCallback implements CityListCallback {
	final AddChinaCityActivity activity;

	CityQueryCallback(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(WeatherGroup queryResult) {
		// An empty child list is reported as 3, the same as onEmpty.
		if (!queryResult.getChildren().isEmpty()) {
			// queryResult must not be null, since getChildren would throw.
			Message message = new Message();
			message.what = 2;
			message.obj = queryResult;
			activity.resultHandler.sendMessage(message);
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
