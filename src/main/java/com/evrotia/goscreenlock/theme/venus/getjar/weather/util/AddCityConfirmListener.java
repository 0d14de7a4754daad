/*
 * Dialog click listener that, on any button of its dialog, passes the stored city to the
 * activity's selectCity. A null city makes the click do nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class AddCityConfirmListener implements DialogInterface.OnClickListener {

	// 需要添加的城市
	final DayForecast city;

	// 持有外部Activity引用
	final AddCityActivity activity;

	final AddCityLocateHandler owner;

	AddCityConfirmListener(AddCityLocateHandler owner, DayForecast city,AddCityActivity activity) {
		this.owner = owner;
		this.city = city;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.city != null) {
			this.activity.selectCity(this.city);
		}
	}
}
