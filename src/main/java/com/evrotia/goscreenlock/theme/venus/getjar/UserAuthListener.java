package com.evrotia.goscreenlock.theme.venus.getjar;

import com.getjar.sdk.listener.EnsureUserAuthListener;

/** The end of the GetJar sign-in: a user goes on to the licence check, else the wait ends. */
final class UserAuthListener implements EnsureUserAuthListener {

	final DialogActivity activity;

	UserAuthListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void userAuthCompleted(String user) {
		DebugLog.debug("TEST", "userAuthCompleted " + (System.currentTimeMillis() - activity.startTime) + "ms");
		// A null user ends the wait with no licence check. The timing log prints only while
		// DebugLog is enabled.
		if (user != null) {
			DialogActivity.checkForLicenses(activity);
		} else {
			activity.setAuthInProgress(false);
		}
	}
}
