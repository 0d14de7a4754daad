/*
 * The Cancel button clears DialogActivity's auth-in-progress flag, just as CancelListener does
 * when the dialog is cancelled.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.DialogInterface;

/** The progress dialog's Cancel button: ends the wait. */
final class CancelButtonListener implements DialogInterface.OnClickListener {

	final DialogActivity activity;

	CancelButtonListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.setAuthInProgress(false);
	}
}
