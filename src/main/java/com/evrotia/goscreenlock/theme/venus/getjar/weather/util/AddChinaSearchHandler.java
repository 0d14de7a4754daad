/*
 * Handler that applies search results to AddChinaCityActivity through a weak reference. For every
 * message it first dismisses the progress dialog, unless the activity is destroyed. Code 2 enters
 * search mode, refills listItems with each child's full name, and refreshes the pager adapter.
 * Code 3 shows the search tips with true, while 4 and 1 toast a network or server error and show
 * the tips with false.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class AddChinaSearchHandler extends Handler {
    /**
     * Weak, so a late message does not keep a closed activity alive.
     */
    WeakReference activityRef;

    public AddChinaSearchHandler(AddChinaCityActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        final AddChinaCityActivity activity = (AddChinaCityActivity)activityRef.get();
        if (activity != null) {
            // Dismissing before the switch closes the dialog for every code, including ones with
            // no case below.
            if (activity.progressDialog != null && !activity.destroyed) {
                activity.progressDialog.dismiss();
            }

            switch (msg.what) {
                case 2:
                    // Old pages and items are cleared before the new group replaces them, so no
                    // stale rows remain.
                    activity.searchResult = null;
                    AddChinaCityActivity.enterSearchMode(activity);
                    activity.listItems.clear();
                    activity.searchResult = (WeatherGroup)msg.obj;
                    // Each child's full name becomes one list row; a null obj would fail here.
                    Iterator<DayForecast> iterator = activity.searchResult.getChildren().iterator();
                    while (iterator.hasNext()) {
                        DayForecast child = iterator.next();
                        activity.listItems.add(child.getFullName());
                    }
                    // listItems must be fully rebuilt before this call so getCount and getView see
                    // the new rows.
                    activity.pagerAdapter.notifyDataSetChanged();
                    // The list jumps back to row 0 unless the group reports itself copied; in that
                    // case the current position is kept.
                    if (!activity.searchResult.isCopied()) {
                        activity.resultList.setSelection(0);
                    }
                    break;
                case 3:
                    AddChinaCityActivity.showSearchTips(activity, true);
                    break;
                case 4:
                    Toast.makeText(activity, R.string.addcity_search_no_network, Toast.LENGTH_SHORT).show();
                    AddChinaCityActivity.showSearchTips(activity, false);
                    break;
                case 1:
                    Toast.makeText(activity, R.string.addcity_search_server_error, Toast.LENGTH_SHORT).show();
                    AddChinaCityActivity.showSearchTips(activity, false);
                    break;
            }
            // The base Handler.handleMessage is empty, so this adds no behaviour.
            super.handleMessage(msg);
        }
    }
}
