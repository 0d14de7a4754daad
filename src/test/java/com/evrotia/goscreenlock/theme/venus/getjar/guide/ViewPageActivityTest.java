/*
 * Opens the guide activity under different intents and package states and checks which of its
 * three buttons show and what they start. Its pager turns pages by itself until touched, and it
 * wraps from the last page to the first. Install asks for confirmation, and confirming either
 * sends the store a request for the host app or shows a toast when nothing can open it. Opening
 * from the notification hides close, and an installed host hides install and schedules no alarm.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.venus.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.venus.getjar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewPageActivityTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Set only by launch, so leave can stop the auto-scroll of the activity a test opened; tests
	 * that build the activity another way leave it null.
	 */
	ActivityController<ViewPageActivity> controller;

	ViewPageActivity launch(Intent intent) {
		controller = Robolectric.buildActivity(ViewPageActivity.class, intent);
		return controller.setup().get();
	}

	@After
	public void leave() {
		if (controller != null) {
			controller.get().stopAutoScroll();
		}
	}

	/** The resource names of the visible buttons, in layout order. */
	static String shownButtons(ViewPageActivity activity) {
		// Builds a space-joined list: for example, install and preview visible give "guide_install
		// guide_preview". The trim removes the leading space that the first name adds.
		String shown = "";
		for (int id : new int[] { R.id.guide_install, R.id.guide_preview, R.id.guide_close }) {
			if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
				shown += " " + activity.getResources().getResourceEntryName(id);
			}
		}
		return shown.trim();
	}

	Intent launcherIntent() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The app's manifest must declare exactly one launcher activity, and the intent is aimed
		// at it so the guide opens as the launcher would open it.
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		return main.setClassName(app, found.get(0).activityInfo.name);
	}

	/** Waits up to 5 s of real time for the page to change from the given one. */
	static void waitForPageTurn(ViewPager pager, int from) throws InterruptedException {
		// At most 50 rounds of 100 ms, about 5 s, stopping as soon as the page differs; the looper
		// is idled each round so work posted meanwhile runs.
		for (int i = 0; i < 50 && pager.getCurrentItem() == from; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void launcherOpensGuideWhosePagesTurnUntilTouched() throws Exception {
		ViewPageActivity activity = launch(launcherIntent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		assertEquals(0, pager.getCurrentItem());
		waitForPageTurn(pager, 0);
		assertEquals(1, pager.getCurrentItem());

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN with no UP; after 1.7 s the page must still be 1, so the touch
		// stops the automatic turning.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(1700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void lastPageWrapsToFirst() {
		// Created only; the page turn is driven by posting message 4 to the activity's handler
		// directly.
		ViewPageActivity activity = Robolectric.buildActivity(ViewPageActivity.class).create().get();
		// From the last index the message must wrap round: with three pages, index 2 goes to 0.
		activity.pager.setCurrentItem(ViewPageActivity.PAGES.length - 1);
		activity.handler.sendEmptyMessage(4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.pager.getCurrentItem());
	}

	@Test
	public void previewOpensPreviewTheme() {
		ViewPageActivity activity = launch(launcherIntent());
		activity.findViewById(R.id.guide_preview).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewTheme.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void installPromptOkAsksStoreForHostApp() {
		ViewPageActivity activity = launch(launcherIntent());
		assertEquals("guide_install guide_preview guide_close", shownButtons(activity));
		activity.findViewById(R.id.guide_install).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The store intent is read from the application's queue of started activities, not the
		// activity's.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=com.evrotia.goscreenlock", store.getDataString());
	}

	@Test
	public void installPromptWithoutStoreShowsToast() {
		ViewPageActivity activity = launch(launcherIntent());
		// With checkActivities on, starting an intent that no activity resolves fails, so the
		// positive button meets a device with no store.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.guide_install).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.install_no_store), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fromNotificationInstallKeepsPromptAndFinishes() {
		Intent intent = new Intent(app, ViewPageActivity.class).putExtra("type_download_launcher", 1);
		ViewPageActivity activity = launch(intent);
		assertEquals("guide_install guide_preview", shownButtons(activity));
		activity.findViewById(R.id.guide_install).performClick();
		// Here install closes the guide at once while the prompt it opened stays on screen.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void hostInstalledHidesInstallAndSchedulesNothing() {
		PackageInfo host = new PackageInfo();
		host.packageName = "com.evrotia.goscreenlock";
		shadowOf(app.getPackageManager()).installPackage(host);
		ViewPageActivity activity = launch(launcherIntent());
		assertEquals("guide_preview", shownButtons(activity));
		assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().size());
	}
}
