package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Dialog;
import android.content.Context;

/** The dialog of payment choices; closing it ends the purchase screen with a "close" response. */
final class LockDialog extends Dialog {

	final DialogActivity activity;

	LockDialog(Context context, DialogActivity activity) {
		super(context, R.style.dialog);
		this.activity = activity;
	}

	@Override
	public void cancel() {
		// Only cancel, such as Back or a touch outside, sends "close" and finishes. A plain
		// dismiss() never comes through here.
		super.cancel();
		activity.purchaseManager.sendResponse("close");
		activity.finish();
	}
}
