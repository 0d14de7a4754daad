/*
 * Drives the reminder that the guide screen schedules when the host app is missing. Firing the
 * alarm once must post one notification, write a marker file on external storage, schedule a
 * second alarm and kill the process. Firing it again while the marker exists must do nothing.
 * Nothing is posted when the install prompt component is already enabled or when storage is gone.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.evrotia.goscreenlock.theme.venus.getjar.GOScreenLockInstallDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {

	final Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms;
	NotificationManager manager;
	ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = shadowOf(manager);
	}

	/** Opens the guide (host app missing) and fires the reminder alarm it scheduled. */
	ShadowAlarmManager.ScheduledAlarm openGuideAndFireFirstAlarm() throws Exception {
		Robolectric.buildActivity(ViewPageActivity.class).setup().pause();
		// getNextScheduledAlarm also removes the alarm from the shadow's list, so whatever the
		// list holds after the send was scheduled by the receiver.
		ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
		first.operation.send();
		// Sending only queues the broadcast; idling the main looper runs the receiver before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return first;
	}

	@Test
	public void firstAlarmPostsNotificationOnceAndSchedulesSecond() throws Exception {
		ShadowAlarmManager.ScheduledAlarm first = openGuideAndFireFirstAlarm();

		List<Notification> posted = notifications.getAllNotifications();
		assertEquals(1, posted.size());
		// The notification's tap reopens the guide with type_download_launcher set to 1, the extra
		// that makes the guide hide its close button.
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(ViewPageActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(1, opens.getIntExtra("type_download_launcher", 0));
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"com.evrotia.goscreenlock/NotificationInfo.txt").exists());
		ShadowAlarmManager.ScheduledAlarm second = alarms.peekNextScheduledAlarm();
		assertEquals(app.getPackageName() + ".action.launcher_ad_second",
				shadowOf(second.operation).getSavedIntent().getAction());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// marker present: a second run does nothing
		manager.cancelAll();
		// Drops the second alarm so the count checked below covers only what this second run
		// schedules.
		alarms.getNextScheduledAlarm();
		first.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void nothingWhenInstallPromptAlreadyInLauncher() throws Exception {
		// With the install prompt component enabled, the alarm still fires but must post nothing.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, GOScreenLockInstallDialog.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		openGuideAndFireFirstAlarm();
		assertEquals(0, notifications.size());
	}

	@Test
	public void nothingWithoutStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		openGuideAndFireFirstAlarm();
		assertEquals(0, notifications.size());
	}
}
