/*
 * Click handler that starts the PreviewTheme activity with FLAG_ACTIVITY_NEW_TASK; the guide
 * activity is not finished, so it stays open behind the preview.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.PreviewTheme;

final class PreviewThemeListener implements View.OnClickListener {

	final ViewPageActivity activity;

	PreviewThemeListener(ViewPageActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PreviewTheme.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
