/*
 * Runs on a worker thread and posts a what-4 message to the activity's handler about every 1.5
 * seconds, until the activity sets autoScrollStopped or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.os.Message;

/** Sends message 4 to the activity's handler every 1.5 s until stopped or interrupted. */
final class AutoPageRefreshTask implements Runnable {
	final ViewPageActivity activity;

	AutoPageRefreshTask(ViewPageActivity act) {
		activity = act;
	}
	@Override
	public final void run() {
		while (!activity.autoScrollStopped) {
			if (Thread.currentThread().isInterrupted())
				return;

			try {
				Thread.sleep(1500L);
				Message msg = new Message();
				msg.what = 4;
				activity.handler.sendMessage(msg);
			} catch (InterruptedException e) {
				// Setting the interrupt flag again lets the isInterrupted check at the top of the
				// loop end it; if the flag were dropped, the loop would keep running.
				Thread.currentThread().interrupt();
			}

		}

	}

}
