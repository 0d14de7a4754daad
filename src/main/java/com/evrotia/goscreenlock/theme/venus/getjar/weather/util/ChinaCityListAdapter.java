/*
 * List adapter for city search results in AddChinaCityActivity, reading activity.searchResults
 * live. A null list shows no rows. An empty list shows one gray hint row asking the user to search
 * again. Otherwise each DayForecast's full name is shown, with the text after the first
 * comma-space grayed. isEnabled uses the same checks as getCount and getView, so the hint row
 * cannot be clicked.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

final class ChinaCityListAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    private ChinaCityListAdapter(AddChinaCityActivity acitivity) {
        this.activity = acitivity;
    }

    // The extra argument is not used.
    ChinaCityListAdapter(AddChinaCityActivity acitivity, byte unused) {
        this(acitivity);
    }

    @Override
    public final int getCount() {
        int count = 0;
        if (activity.searchResults != null) {
            // Example: 0 results still give 1 row for the hint, and null gives 0.
            count = activity.searchResults.size() > 0 ? activity.searchResults.size() : 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Holds for every position, so the hint row is disabled while real result rows are
        // enabled.
        return activity.searchResults != null && activity.searchResults.size() > 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (activity.searchResults != null && activity.searchResults.size() > 0) {
            View rootView = convertView;
            // No holder is used, so both child views are looked up on every call.
            if (convertView == null) {
                rootView = activity.inflater.inflate(
                        R.layout.weather_china_list_city_item, parent, false);
            }

            DayForecast city = activity.searchResults.get(position);

            TextView titleView = (TextView)rootView.findViewById(R.id.addcity_list_item_title);
            ImageView moreView = (ImageView)rootView.findViewById(R.id.addcity_list_item_more);

            // When ", " is missing, nothing is grayed.
            int index = city.getFullName().indexOf(", ");
            SpannableStringBuilder builder = new SpannableStringBuilder(city.getFullName());
            ForegroundColorSpan grayspan = new ForegroundColorSpan(Color.GRAY);
            // Example: Chaoyang, Beijing has ", " at 8, so the gray span runs from 10 to the end
            // and covers Beijing.
            if (index >= 0) {
                builder.setSpan(grayspan, index + 2, city.getFullName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            titleView.setText(builder);
            moreView.setVisibility(View.GONE);
            return rootView;
        } else if (activity.searchResults != null && activity.searchResults.size() == 0) {
            View rootView = convertView;
            if (convertView == null) {
                rootView = activity.inflater.inflate(
                        R.layout.weather_addcity_list_item_layout, parent, false);
            }
            TextView titleView = (TextView)rootView.findViewById(R.id.addcity_list_item_title);
            ImageView moreView = (ImageView)rootView.findViewById(R.id.addcity_list_item_more);

            // The hint is grayed over its whole length.
            String info = activity.getString(R.string.none_try_search_again);
            SpannableStringBuilder builder = new SpannableStringBuilder(info);
            ForegroundColorSpan grayspan = new ForegroundColorSpan(Color.GRAY);
            builder.setSpan(grayspan, 0, info.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            titleView.setText(builder);
            moreView.setVisibility(View.GONE);
            return rootView;
        }
        // Reached only for a null list, where getCount reports no rows.
        return null;
    }
}
