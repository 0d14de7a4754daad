/*
 * Grid adapter that shows each DayForecast's city name from AddChinaCityActivity.currentList,
 * reading the list live from the activity. A null list counts as zero cells, and the same check
 * guards getView.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class ChinaCityGridAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    private ChinaCityGridAdapter(AddChinaCityActivity acitivity) {
        this.activity = acitivity;
    }

    // The extra argument is not used.
    ChinaCityGridAdapter(AddChinaCityActivity acitivity, byte unused) {
        this(acitivity);
    }

    @Override
    public final int getCount() {
        return activity.currentList != null ? activity.currentList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself as the item, not the DayForecast.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (activity.currentList != null && activity.currentList.size() > 0) {
            View rootView = null;
            TextView textView = null;
            // The TextView itself is the tag, so a recycled cell reuses it without a lookup.
            if (convertView == null) {
                rootView = activity.inflater.inflate(
                        R.layout.weather_grid_city_item, parent, false);
                textView = (TextView)rootView.findViewById(R.id.text);
                rootView.setTag(textView);
            } else {
                rootView = convertView;
                textView = (TextView)rootView.getTag();
            }

            textView.setText(activity.currentList.get(position).getCityName());
            return rootView;
        }
        // Reached only for a null or empty list, where getCount already reports zero cells.
        return null;
    }
}
