/*
 * Click handler that shows the install dialog for the activity and then finishes the activity, so
 * the guide closes once the dialog is requested.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.GOScreenLockInstallDialog;

final class InstallAndFinishListener implements View.OnClickListener {

	final ViewPageActivity activity;

	InstallAndFinishListener(ViewPageActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		GOScreenLockInstallDialog.show(activity);
		// The dialog is requested before finish, while the activity is still alive.
		activity.finish();
	}
}
