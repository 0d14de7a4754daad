/*
 * List adapter for the search-result rows of AddChinaCityActivity, reading the activity's
 * listItems and searchResult live instead of keeping a copy. When searchResult has a parent, row 0
 * is a centered previous-page row and the items shift down by one. When searchResult is selected,
 * a centered next-page row follows the items. Callers must call notifyDataSetChanged after
 * changing those fields so the count and rows stay in step.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class AddChinaPagerAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    private AddChinaPagerAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    // The extra argument is not used.
    AddChinaPagerAdapter(AddChinaCityActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final int getCount() {
        // Example: 10 items with a parent and selected gives 12 rows; with an empty list the extra
        // rows are never added, so the count is 0.
        int count = activity.listItems.size();
        if (activity.searchResult != null && activity.listItems.size() != 0) {
            if (activity.searchResult.isSelected()) {
                count++;
            }
            if (activity.searchResult.getParent() != null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Always null, so row data cannot be read back through getItem.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        AddChinaViewHolder holder = null;
        // Each new row caches its title and arrow views in a holder tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            rootView = activity.inflater.inflate(
                    R.layout.weather_addcity_list_item_layout, parent, false);
            holder = new AddChinaViewHolder(activity);
            holder.titleView = (TextView)rootView.findViewById(R.id.addcity_list_item_title);
            holder.moreView = (ImageView)rootView.findViewById(R.id.addcity_list_item_more);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (AddChinaViewHolder)rootView.getTag();
        }

        // The arrow is hidden on every row, recycled ones included.
        holder.moreView.setVisibility(View.GONE);
        if (activity.searchResult != null && activity.searchResult.getParent() != null) {
            // With a parent, position 0 is the previous-page row and returns early.
            if (position == 0) {
                holder.titleView.setText(R.string.previous_page);
                holder.titleView.setGravity(Gravity.CENTER);
                return rootView;
            } else {
                // After the shift, position indexes the list items directly.
                position--;
            }
        }
        // Example: with a parent and 10 items, raw position 11 becomes 10, equal to the size, so
        // it renders as the next-page row.
        if (position >= 0 && position < activity.listItems.size()) {
            holder.titleView.setText(activity.listItems.get(position));
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // Any other out-of-range position keeps whatever text the recycled view already had.
            if (position == activity.listItems.size() && activity.listItems.size() != 0) {
                holder.titleView.setText(R.string.next_page);
                holder.titleView.setGravity(Gravity.CENTER);
            }
        }
        return rootView;
    }
}
