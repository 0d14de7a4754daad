package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.DialogInterface;

final class CityDialogDismissListener implements DialogInterface.OnDismissListener {

	final AddChinaCityActivity activity;

	CityDialogDismissListener(AddChinaCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Nothing runs unless a search task is present; it is cancelled before the activity is
		// told of the dismissal.
		if (activity.searchTask != null) {
			activity.searchTask.cancel();
			AddChinaCityActivity.clearSearchTask(activity);
			AddChinaCityActivity.clearSearchPending(activity);
		}

	}
}
