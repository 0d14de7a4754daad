package com.evrotia.goscreenlock.theme.venus.getjar;

/** Dismisses DialogActivity's progress dialog on the UI thread. */
final class DismissProgressRunnable implements Runnable {

	final DialogActivity activity;

	DismissProgressRunnable(DialogActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Posted from worker threads, because the dialog may only be touched on the UI thread.
		activity.dismissProgress();
	}
}
