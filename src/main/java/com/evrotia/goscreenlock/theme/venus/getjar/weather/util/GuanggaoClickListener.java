package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The banner of the city pickers: opens the store page of the weather widget app (the pickers hide
 * the banner once that app is installed).
 */
final class GuanggaoClickListener implements View.OnClickListener {
	static final String WIDGET_PACKAGE = "com.gau.go.launcherex.gowidget.weatherwidget";

	final Context context;

	GuanggaoClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// The market: scheme needs a store app on the device.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WIDGET_PACKAGE));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
