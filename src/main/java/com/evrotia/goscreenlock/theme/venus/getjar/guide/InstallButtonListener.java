/*
 * Click handler that only asks the install dialog class to show for the activity and leaves the
 * activity open, unlike the listeners that also finish it.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.GOScreenLockInstallDialog;

final class InstallButtonListener implements View.OnClickListener {

	final ViewPageActivity activity;

	InstallButtonListener(ViewPageActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(activity);
	}
}
