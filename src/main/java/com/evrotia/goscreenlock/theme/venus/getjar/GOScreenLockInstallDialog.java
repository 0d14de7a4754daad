package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Asks the user to install the host app. As an activity (the launcher entry that
 * ComponentControlReceiver enables) it shows the prompt and closes with it.
 */
public class GOScreenLockInstallDialog extends Activity implements DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the activity's own window stays see-through behind the
		// prompt.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		// Finishing on dismiss closes the invisible activity after OK, Cancel or Back.
		show(this).setOnDismissListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		finish();
	}

	/**
	 * Shows the prompt as a system alert on the application context, so that it stays when the
	 * calling activity finishes; OK opens the host app's store page.
	 */
	public static AlertDialog show(Context context) {
		Context appContext = context.getApplicationContext();
		AlertDialog dialog = new AlertDialog.Builder(appContext)
				.setTitle(R.string.install_dialog_title)
				.setMessage(R.string.install_dialog_message)
				.setPositiveButton(android.R.string.ok, new StoreLinkListener(appContext))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		// The system alert type is what lets a dialog built on the application context show at
		// all. It needs the system-alert-window permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
		return dialog;
	}
}
