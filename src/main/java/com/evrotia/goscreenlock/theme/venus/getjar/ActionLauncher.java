package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Unlocks through the host app and opens the target that was dragged to. */
public final class ActionLauncher {

	public static final String ACTION_UNLOCK = "com.evrotia.goscreenlock.unlock";

	/** @param what null for home, "phone" for the dialer, "sms" for the messages app */
	public static void launch(Context context, String what) {
		// The unlock broadcast always goes out first, for every target, even home, which opens
		// nothing more.
		context.sendBroadcast(new Intent(ACTION_UNLOCK));
		Intent intent = null;
		if ("phone".equals(what)) {
			intent = new Intent(Intent.ACTION_DIAL);
		} else if ("sms".equals(what)) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setType("vnd.android-dir/mms-sms");
		}
		// Home, null or any other value, starts no activity. A missing dialer or messages app is
		// only logged.
		if (intent != null) {
			// NEW_TASK lets a context that is not an activity start the activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
