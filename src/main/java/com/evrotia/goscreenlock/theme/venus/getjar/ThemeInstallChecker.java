package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Checks for the host app and keeps the marker files in its folder; as a Runnable made by the
 * DialogActivity it saves the log.
 */
public final class ThemeInstallChecker implements Runnable {

	public static final String HOST_PACKAGE = "com.evrotia.goscreenlock";

	static final String MARKER_FILE = "NotificationInfo.txt";

	final DialogActivity activity;

	public ThemeInstallChecker(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Saving the log is the only work of the Runnable side; the static members need no
		// instance.
		activity.saveLogcat();
	}

	public static boolean isInstalled(Context context) {
		return PackageChecker.isPackageInstalled(context, HOST_PACKAGE);
	}

	/** The host app's folder on external storage, ending in "/"; null without storage. */
	public static String getPath() {
		if (!FileUtil.isSDCardMounted()) {
			return null;
		}
		// The folder is named after HOST_PACKAGE, as in "<storage>/com.evrotia.goscreenlock/".
		return FileUtil.getSDCardPath() + "/" + HOST_PACKAGE + "/";
	}

	/** Whether the install prompt already shows in the launcher (ComponentControlReceiver enabled it). */
	public static boolean isAdShown(Context context) {
		ComponentName name = new ComponentName(context, GOScreenLockInstallDialog.class);
		// Only an explicit ENABLED counts. DEFAULT, the manifest's own state, reads as not shown.
		return context.getPackageManager().getComponentEnabledSetting(name)
				== PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}

	/** Writes the marker saying that this app's notification was sent. */
	public static boolean writeMarker(String path, Context context) {
		// path is joined directly to the file name, so it must end in "/" as getPath gives it.
		return FileUtil.writeBytes(context.getPackageName().getBytes(), path + MARKER_FILE);
	}

	/** Broadcasts the app's package name plus actionSuffix to this app after delayMs. */
	public static void scheduleAlarm(Context context, long delayMs, String actionSuffix) {
		// For example ".action.launcher_ad_first" gives "<package>.action.launcher_ad_first".
		// setPackage keeps the broadcast inside this app.
		Intent intent = new Intent(context.getPackageName() + actionSuffix);
		intent.setPackage(context.getPackageName());
		// Request code 0 with an equal intent reuses the same PendingIntent, so set replaces any
		// earlier alarm for that action instead of adding one.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock time that wakes the device. A delay of 86400000 ms fires one day later.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pending);
	}
}
