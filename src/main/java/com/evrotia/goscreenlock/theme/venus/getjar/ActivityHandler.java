package com.evrotia.goscreenlock.theme.venus.getjar;

import android.os.Handler;
import android.os.Message;

/** DialogActivity's handler: message 0 (a purchase has started) shows the dialog of payment choices. */
final class ActivityHandler extends Handler {

	final DialogActivity activity;

	ActivityHandler(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored; 1 is the id of the dialog of payment choices.
		if (msg.what == 0) {
			activity.showDialog(1);
		}
	}
}
