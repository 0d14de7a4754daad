/*
 * Handles the app-specific launcher_ad_first broadcast. It posts a one-time notification that
 * opens ViewPageActivity, unless the theme is already installed, the ad was already shown, or the
 * marker file already exists. Once past those checks, it writes the marker, schedules the
 * second-stage action through an alarm and kills its own process.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.ThemeInstallChecker;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String packagname = context.getApplicationInfo().packageName;
		// The expected action is built from the running package name, so a broadcast with any
		// other action falls through and does nothing.
		if (intent.getAction().equals(packagname + ".action.launcher_ad_first")) {
			String path = ThemeInstallChecker.getPath();
			Log.d("zfh", "path : " + path);
			// the marker file means the notification was already sent
			if (path != null && !ThemeInstallChecker.isInstalled(context)
					&& !ThemeInstallChecker.isAdShown(context)
					&& !new File(path + "NotificationInfo.txt").exists()) {
				String app_name = context.getResources().getString(R.string.app_name);
				try {
					Intent guideIntent = new Intent(context, ViewPageActivity.class);
					guideIntent.putExtra("type_download_launcher", 1);
					guideIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					Log.d("zfh", "sendNotification start");
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, guideIntent, 0);
					Notification notification = new Notification(R.drawable.icon, app_name,
							System.currentTimeMillis());
					notification.setLatestEventInfo(context,
							context.getResources().getString(R.string.app_name),
							context.getResources().getString(R.string.notification_content),
							contentIntent);
					// FLAG_AUTO_CANCEL removes the notification once the user taps it.
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					// Posting with the fixed ID 1 replaces any earlier notification with that ID
					// instead of adding a second one.
					notificationManager.notify(1, notification);
					Log.d("zfh", "sendNotification end");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// mark the notification status
				ThemeInstallChecker.writeMarker(path, context);
				// set the second notification, 10 days later
				ThemeInstallChecker.scheduleAlarm(context, 864000000L,
						".action.launcher_ad_second");
				Process.killProcess(Process.myPid());
				return;
			}
		}
	}
}
