/*
 * Drives the switch handlers from SwitchHandlerFactory under Robolectric: each test sets a
 * platform state, calls toggle, and reads the STATUS extra of the newest broadcast carrying that
 * handler's action. The test also checks any activity the handler started. setUp clears the
 * factory's cached instance so that no handler carries state from an earlier test. lastStatus
 * drains the main looper before scanning broadcasts, so observers and receivers that a handler
 * registered have already reported. Some handlers report only when broadcastStatus is called,
 * which toggleAndAsk does after idling. ToastActivity and BrightnessSettingActivity are built and
 * run from the started intent to check their effect.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The factory's handlers by type, used as a caller of getHandler uses them: toggle, then the
 * status broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchHandlersTest {
	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		// Must run before any handler(...) call, or getInstance would return the previous test's
		// factory with its cached handlers.
		newProcess();
	}

	/** The factory caches handlers for the life of the process; each test starts a fresh one. */
	static void newProcess() {
		// Nulling the static "instance" field makes the next getInstance build a new factory; this
		// depends on that exact field name.
		ReflectionHelpers.setStaticField(SwitchHandlerFactory.class, "instance", null);
	}

	private SwitchHandler handler(int type) {
		return SwitchHandlerFactory.getInstance().getHandler(app, type);
	}

	private static void idle() {
		// Runs every task due now on the paused main looper, which delivers broadcasts and
		// content-observer callbacks a toggle posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** STATUS of the last broadcast with this action. */
	static int lastStatus(Context context, String action) {
		// Idling first puts broadcasts sent from main-looper callbacks into the list before it is
		// searched.
		idle();
		List<Intent> sent = shadowOf((Application) context.getApplicationContext()).getBroadcastIntents();
		// Searches from newest to oldest, so when a handler broadcast more than once (an initial
		// status, then the toggled one) the latest wins.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				// -99 stands out in a failed assertion when the broadcast carries no STATUS extra.
				return sent.get(i).getIntExtra("STATUS", -99);
			}
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("no broadcast " + action);
		return -1;
	}

	/** Toggles and returns the status the handler's own observer or receiver then broadcast. */
	private int toggle(SwitchHandler handler, String action) {
		handler.toggle();
		return lastStatus(app, action);
	}

	/** For handlers that report only when asked, as the service's refresh asks them. */
	private int toggleAndAsk(SwitchHandler handler, String action) {
		handler.toggle();
		// The state change the toggle caused is delivered before broadcastStatus reads it.
		idle();
		handler.broadcastStatus();
		return lastStatus(app, action);
	}

	private Intent nextActivity() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	/** Runs the ToastActivity the intent starts and returns its toast's text. */
	private String toastOf(Intent intent) {
		assertEquals(ToastActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume; the activity must have shown its toast and finished
		// itself by then.
		Activity activity = Robolectric.buildActivity(ToastActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void timeoutStepsThroughItsValuesAndWraps() {
		// Worked through: 600000 ms is reported as step 4, the next toggle moves to step 5 and
		// writes -1, and the one after wraps to step 0 and writes 15000.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		SwitchHandler timeout = handler(2);
		timeout.broadcastStatus();
		assertEquals(4, lastStatus(app, "venus_switch_timeout_change"));
		assertEquals(5, toggle(timeout, "venus_switch_timeout_change"));
		assertEquals(-1, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
		assertEquals(0, toggle(timeout, "venus_switch_timeout_change"));
		assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
	}

	@Test
	public void autoSyncAndAutoRotateFlip() throws Exception {
		// Robolectric has no sync service: one that takes the handler's status listeners
		Class<?> service = Class.forName("android.content.IContentService");
		ReflectionHelpers.setStaticField(ContentResolver.class, "sContentService", Proxy.newProxyInstance(
				service.getClassLoader(), new Class<?>[] { service }, (proxy, method, args) -> null));
		// Sync starts off; after the toggle, status 1 comes only from the explicit
		// broadcastStatus.
		ContentResolver.setMasterSyncAutomatically(false);
		// Robolectric's setMasterSyncAutomatically only stores the flag and calls no sync listener
		assertEquals(1, toggleAndAsk(handler(17), "venus_switch_auto_sync_change"));
		assertTrue(ContentResolver.getMasterSyncAutomatically());

		// Rotation starts at 1; the toggle writes 0, and the handler's settings observer
		// broadcasts status 0 without being asked.
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
		assertEquals(0, toggle(handler(18), "venus_switch_auto_rotate_change"));
		assertEquals("0", Settings.System.getString(resolver, Settings.System.ACCELEROMETER_ROTATION));
	}

	@Test
	public void brightnessCyclesAndTheSettingActivityAppliesIt() {
		// From automatic mode, toggles step through levels 1 to 3, writing 25, 150 and 255; a
		// fourth toggle returns to automatic with status 0.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		SwitchHandler brightness = handler(14);
		int[] values = { 25, 150, 255 };
		for (int level = 1; level <= 3; level++) {
			assertEquals(level, toggle(brightness, "venus_switch_brightness_change"));
			assertEquals(values[level - 1], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
			Intent open = nextActivity();
			assertEquals(BrightnessSettingActivity.class.getName(), open.getComponent().getClassName());
			// The activity sets its window brightness to value/255, e.g. 150 gives about 0.588. It
			// finishes after a short delay, which the 20 ms idle covers.
			Activity activity = Robolectric.buildActivity(BrightnessSettingActivity.class, open).setup().get();
			assertEquals(values[level - 1] / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			assertTrue(activity.isFinishing());
		}
		assertEquals(0, toggle(brightness, "venus_switch_brightness_change"));
		assertTrue(BrightnessSwitchHandler.isAutoBrightness(resolver));

		// A value set elsewhere is told apart as the constructor and the cycle tell it: 130 is low.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 130);
		// notifyChange triggers the handler's observer on the brightness URI, which then reads
		// manual mode and 130.
		resolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
		assertEquals(1, lastStatus(app, "venus_switch_brightness_change"));
	}

	@Test
	public void vibrateFlipsSilentAndVibrate() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starts silent: the first toggle gives vibrate, the second silent again. Only the ringer
		// mode is checked, not the status value.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		SwitchHandler vibrate = handler(6);
		toggleAndAsk(vibrate, "venus_switch_vibrate_change");
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		vibrate.toggle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void airplaneToggleReportsThroughTheSystemBroadcast() {
		Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0);
		SwitchHandler airplane = handler(19);
		airplane.toggle();
		// only the relayed ACTION_AIRPLANE_MODE_CHANGED reports the new state
		assertEquals(1, lastStatus(app, "venus_switch_airplane_change"));
		// The toggle itself wrote the setting as 1.
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0));
	}

	@Test
	public void locationOpensTheSettingsThenShowsTheTipWhenTheyCannotOpen() {
		SwitchHandler location = handler(11);
		location.toggle();
		// Six seconds of looper time let delayed work the handler posted on its first toggle run
		// before the started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity().getAction());
		location.toggle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity().getAction());

		// Rebuilt after checkActivities(true), so startActivity throws for intents nothing
		// resolves. The handler then falls back to ToastActivity with the location_settings_tips
		// text.
		newProcess();
		shadowOf(app).checkActivities(true);
		location = handler(11);
		location.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		String tip = app.getString(R.string.location_settings_tips);
		assertEquals(tip, toastOf(nextActivity()));
		location.toggle();
		assertEquals(tip, toastOf(nextActivity()));
	}

	/** A Wi-Fi service that refuses this app the right to switch Wi-Fi. */
	@Implements(WifiManager.class)
	public static class RefusingWifiManager extends ShadowWifiManager {
		@Implementation
		protected boolean setWifiEnabled(boolean enabled) {
			// Every setWifiEnabled call fails, so the handler's attempt to switch Wi-Fi on cannot
			// succeed.
			throw new SecurityException("no CHANGE_WIFI_STATE");
		}
	}

	@Test
	@Config(shadows = RefusingWifiManager.class)
	public void wifiThatMayNotBeSwitchedOnReportsTheFailure() {
		// Wi-Fi reported as disabled, so the toggle tries to enable it.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
		// Only the presence of a venus_failed_wifi_change broadcast is checked; no STATUS is read.
		handler(21).toggle();
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "venus_failed_wifi_change".equals(i.getAction())));
	}

	@Test
	public void lockScreenAsksForAdminThenLocks() {
		ComponentName admin = new ComponentName(app, LockScreenReceiver.class);
		SwitchHandler lock = handler(10);
		// With no active admin, the toggle reports 0 and starts ACTION_ADD_DEVICE_ADMIN naming
		// LockScreenReceiver.
		assertEquals(0, toggleAndAsk(lock, "venus_switch_lock_screen_change"));
		Intent ask = nextActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		// Once the receiver is an active admin, the same handler locks the keyguard and reports 1.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		assertEquals(1, toggleAndAsk(lock, "venus_switch_lock_screen_change"));
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void batteryReportsTheLevelAndOpensUsage() {
		// Sent sticky, so a later registration for ACTION_BATTERY_CHANGED still gets level 42,
		// which the handler reports as its status.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
		assertEquals(42, toggleAndAsk(handler(12), "venus_switch_battery_change"));
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextActivity().getAction());
	}

	@Test
	public void bluetoothWithoutAnAdapterShowsItsTip() {
		// A static shadow flag: with no adapter, the toggle reports status 2 and starts
		// ToastActivity with the bluetooth_no_adapter text.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		handler(15).toggle();
		assertEquals(2, lastStatus(app, "venus_switch_blue_tooth_change"));
		assertEquals(app.getString(R.string.bluetooth_no_adapter), toastOf(nextActivity()));
	}
}
