/*
 * Clears the activity's auth-in-progress flag whenever the progress dialog is cancelled, for
 * example by the back key.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.DialogInterface;

/** The progress dialog cancelled: ends the wait. */
final class CancelListener implements DialogInterface.OnCancelListener {

	final DialogActivity activity;

	CancelListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.setAuthInProgress(false);
	}
}
