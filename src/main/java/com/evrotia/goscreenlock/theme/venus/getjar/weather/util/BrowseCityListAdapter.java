/*
 * Feeds BrowseCityActivity's city names to a ListView, reading the activity's cityNames, inflater
 * and listType fields on every call, so rows show whatever the activity holds at redraw time. Rows
 * are recycled, with a BrowseCityViewHolder stored as each row's tag to hold its title and
 * more-icon views.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class BrowseCityListAdapter extends BaseAdapter {
    final BrowseCityActivity activity;

    BrowseCityListAdapter(BrowseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.cityNames.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions get the boxed Integer 0 rather than a city name.
        Object retValue = 0;
        if ((position >= 0) && (position < activity.cityNames.size())) {
            retValue = activity.cityNames.get(position);
        }

        return retValue;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, since rows carry no id of their own.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BrowseCityViewHolder viewHolder = null;
        View rowView = convertView;
        // A fresh row is inflated and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        if (rowView == null) {
            rowView = activity.inflater.inflate(R.layout.weather_addcity_list_item_layout, parent, false);
            viewHolder = new BrowseCityViewHolder(activity);
            viewHolder.titleView = ((TextView) rowView.findViewById(R.id.addcity_list_item_title));
            viewHolder.moreView = ((ImageView) rowView.findViewById(R.id.addcity_list_item_more));
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (BrowseCityViewHolder) rowView.getTag();
        }

        // For an out-of-range position the recycled row is returned unchanged, still showing its
        // previous city.
        if ((position >= 0) && (position < activity.cityNames.size())) {
            CharSequence cityName = (CharSequence) activity.cityNames.get(position);
            viewHolder.titleView.setText(cityName);

            int listType = activity.listType;

            // listType 4 hides the more icon; any other value shows it, and both branches set it
            // because recycled rows keep their old visibility.
            if (listType == 4) {
                viewHolder.moreView.setVisibility(View.GONE);
            } else {
                viewHolder.moreView.setVisibility(View.VISIBLE);
            }
        }

        return rowView;
    }
}
