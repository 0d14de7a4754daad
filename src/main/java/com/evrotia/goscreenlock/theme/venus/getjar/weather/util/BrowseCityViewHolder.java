/*
 * Caches one city row's title and more-icon views, so getView skips repeated lookups.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class BrowseCityViewHolder
{
	TextView titleView;
	ImageView moreView;

	BrowseCityViewHolder(BrowseCityActivity activity)
	{
	}
}
