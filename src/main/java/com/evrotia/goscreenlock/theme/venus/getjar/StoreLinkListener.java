package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens the store page of the host app; a toast when there is no store. */
final class StoreLinkListener implements DialogInterface.OnClickListener {

	final Context context;

	StoreLinkListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + ThemeInstallChecker.HOST_PACKAGE));
		// NEW_TASK is needed because the context may be the application context, which
		// GOScreenLockInstallDialog passes in, rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.install_no_store, Toast.LENGTH_SHORT).show();
		}
	}
}
