package com.evrotia.goscreenlock.theme.venus.getjar;

/** Shows DialogActivity's progress message on the UI thread. */
final class ShowProgressRunnable implements Runnable {

	final DialogActivity activity;
	final String message;

	ShowProgressRunnable(DialogActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		// Lets a worker thread show the dialog; the message is fixed when the runnable is made.
		DialogActivity.showProgressDialog(activity, message);
	}
}
