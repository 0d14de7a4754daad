/*
 * Finishes PopularcityActivity on any broadcast it receives while the default locale's language is
 * zh, compared without case; the intent's contents are ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

final class LocaleExitReceiver extends BroadcastReceiver {
	final PopularcityActivity activity;

	LocaleExitReceiver(PopularcityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			activity.finish();
		}

	}
}
