/*
 * Groups a TextView, an ImageView and the AddCityActivity that owns them, so code handed the
 * holder can reach both views and that screen.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class AddCityViewHolder {
	TextView titleView;
	ImageView moreView;

	final AddCityActivity activity;

	AddCityViewHolder(AddCityActivity activity) {
		this.activity = activity;
	}
}
