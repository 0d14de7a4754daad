/*
 * Presents PopularcityActivity.cityList as list rows: each row is inflated from the add-city item
 * layout, titled with the stored DayForecast's full name, and has its more icon hidden. The
 * adapter keeps no list of its own and reads the activity's list and inflater on every call.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class CityListAdapter extends BaseAdapter {
	final PopularcityActivity activity;

	private CityListAdapter(PopularcityActivity activity) {
		super();
		this.activity = activity;
	}

	// Package-visible entry to the private constructor.
	CityListAdapter(PopularcityActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		int count = 0;
		// A null list counts as zero rows.
		if (activity.cityList != null)
			count = activity.cityList.size();
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// The position itself is returned as the item; the DayForecast is only read inside
		// getView.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup container) {
		if (this.activity.cityList == null || this.activity.cityList.size() <= 0) {
			return null;
		}
		View rowView = convertView;
		// A recycled row is reused as is; only a missing one is inflated.
		if (rowView == null) {
			rowView = this.activity.inflater
					.inflate(R.layout.weather_addcity_list_item_layout,
							container, false);
		}
		DayForecast city = (DayForecast) this.activity.cityList.get(position);
		TextView titleText = (TextView) rowView
				.findViewById(R.id.addcity_list_item_title);
		ImageView moreView = (ImageView) rowView
				.findViewById(R.id.addcity_list_item_more);
		// The row title comes from getFullName on the stored item.
		titleText.setText(city.getFullName());
		moreView.setVisibility(View.GONE);
		return rowView;
	}
}
