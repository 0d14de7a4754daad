/*
 * Handler that turns what-4 messages into showNextPage calls on the activity; built without a
 * looper argument, it handles messages on the thread that created it.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {

	final ViewPageActivity activity;

	ViewPageHandler(ViewPageActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

			// sent periodically by AutoPageRefreshTask
			case 4:
				activity.showNextPage();
				break;

			// Any other message code is ignored.
			default:
				break;
		}

	}

}
