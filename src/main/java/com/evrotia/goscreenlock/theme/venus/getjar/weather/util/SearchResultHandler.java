/*
 * Applies city-search outcomes, sent as Messages, to AddCityActivity on this handler's thread.
 * Each message first dismisses the search dialog, then msg.what picks the step: 1 shows a
 * server-error toast, 4 a no-network toast, 2 fills the result list and 3 shows the search tips.
 * The activity is held only through a WeakReference, so a queued message does not keep it alive;
 * once it has been collected, messages are ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.WeatherGroup;

import java.lang.ref.WeakReference;

final class SearchResultHandler extends Handler {

	// 承载城市搜索结果

	WeakReference activityRef;

	SearchResultHandler(AddCityActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		AddCityActivity activity = (AddCityActivity) activityRef
				.get();
		if (activity != null) {
			// The dismiss runs for every message type, but not once the activity has flagged
			// itself destroyed.
			if (!activity.destroyed && activity.searchDialog != null) {
				activity.searchDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(activity,
						R.string.addcity_search_server_error,
						Toast.LENGTH_SHORT).show();
				activity.setSearchTipsVisible(false);
				break;
			case 2:
				activity.hideKeyboard();
				activity.cityResult = null;
				activity.listItems.clear();
				// msg.obj must be a WeatherGroup whose children are DayForecast objects; each
				// child adds its full name as one list row, in order, after the old rows are
				// cleared.
				activity.cityResult = (WeatherGroup) msg.obj;
				for (Object _city : activity.cityResult.getChildren()) {
					activity.listItems.add(((DayForecast) _city).getFullName());
				}
				activity.hasResults = true;
				
				activity.setSearchTipsVisible(false);
				activity.cityAdapter.notifyDataSetChanged();
				if(!activity.cityResult.isCopied()){
					activity.cityListView.setSelection(0);
				}
				break;
			case 4:
				Toast.makeText(activity, R.string.addcity_search_no_network,
						Toast.LENGTH_SHORT).show();
				activity.setSearchTipsVisible(false);
				break;
			case 3:
				activity.setSearchTipsVisible(true);
				break;
			}
			super.handleMessage(msg);
		}
	}
}
