/*
 * Opens the preview, brings up the FlashlightOpenService that the preview starts, and drives the
 * QuickSwitchView panel found in its window. Before each test every switched state is on and the
 * brightness setting is 255. Each button's first click must therefore turn its state off, or turn
 * the torch on. One test checks both the system manager and the panel's own boolean field after
 * each click. The other sends touches to the panel, checking window brightness while dragging and
 * the system setting after release.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.venus.getjar.view.QuickSwitchView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The quick switches on the preview's second page, served by the flashlight service that RootView
 * starts. Where the system would announce a change (Wi-Fi, Bluetooth, ringer), the test sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSwitchPanelTest {
	private Application app;
	private Activity preview;
	private QuickSwitchView panel;
	private FlashlightOpenService service;
	private WifiManager wifi;
	private TelephonyManager phone;
	private AudioManager audio;
	private BluetoothAdapter bluetooth;

	@Before
	public void openPreview() {
		app = RuntimeEnvironment.getApplication();
		SwitchHandlersTest.newProcess();
		// The flag is static and so carries over between tests; it is cleared before the preview
		// opens.
		FlashlightOpenService.running = false;
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		bluetooth = BluetoothAdapter.getDefaultAdapter();
		wifi.setWifiEnabled(true);
		phone.setDataEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		bluetooth.enable();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

		preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		Intent started;
		// Walks the started-service queue, skipping other services, until the flashlight one
		// appears; running out of entries fails the test with the message.
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull("RootView started no FlashlightOpenService", started);
		} while (!FlashlightOpenService.class.getName().equals(started.getComponent().getClassName()));
		// The service is built from the very intent the preview sent, so it sees the same extras.
		service = Robolectric.buildService(FlashlightOpenService.class, started).create().get();
		// the window manager creates the torch's one-pixel surface
		service.torchSurface.surfaceCreated(service.torchSurface.getHolder());
		panel = find(preview.getWindow().getDecorView(), QuickSwitchView.class);
		// the panel asks the service for every state half a second after it opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/**
	 * Depth-first, parent before children, returning the first view of the type or null when the
	 * subtree holds none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The panel's own flag for a switch: what its icon shows. */
	private boolean shown(String flag) {
		// Reads the named boolean field by reflection, so renaming that field in QuickSwitchView
		// breaks these tests.
		return ReflectionHelpers.getField(panel, flag);
	}

	private TextView button(int id) {
		return (TextView) panel.findViewById(id);
	}

	private void click(int id, String systemAction) {
		button(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the Wi-Fi, ringer and Bluetooth clicks pass an action; mobile data and the torch
		// need no announcement.
		if (systemAction != null) {
			app.sendBroadcast(new Intent(systemAction));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void eachButtonSwitchesItsSystemStateAndShowsIt() {
		assertTrue(shown("wifiOn"));
		assertTrue(shown("gprsOn"));
		assertTrue(shown("ringerOn"));
		assertTrue(shown("bluetoothOn"));

		// Ids 201 to 205 are the Wi-Fi, mobile data, ringer, torch and Bluetooth buttons, in that
		// order.
		click(201, WifiManager.WIFI_STATE_CHANGED_ACTION);
		assertFalse(wifi.isWifiEnabled());
		assertFalse(shown("wifiOn"));

		click(202, null);
		assertFalse(phone.isDataEnabled());
		assertFalse(shown("gprsOn"));

		click(203, AudioManager.RINGER_MODE_CHANGED_ACTION);
		// From the normal mode set in openPreview, one click ends at silent.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(shown("ringerOn"));

		click(204, null);
		Camera camera = ReflectionHelpers.getField(service.torchSurface, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shown("lampOn"));
		// The second torch click turns it off and must release the camera, not just stop the
		// preview.
		click(204, null);
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(shown("lampOn"));

		click(205, BluetoothAdapter.ACTION_STATE_CHANGED);
		assertEquals(BluetoothAdapter.STATE_OFF, bluetooth.getState());
		assertFalse(shown("bluetoothOn"));
	}

	@Test
	public void brightnessBarKeepsTheSettingOnATapSetsTheWindowWhileDraggedAndTheSettingOnRelease() {
		SeekBar bar = find(panel, SeekBar.class);
		float y = bar.getTop() + bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// at full brightness the thumb is at the bar's right end: touch it and lift
		panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), y, 0));
		panel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
		// A tap where the thumb already sits leaves the setting at 255.
		assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

		panel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
		panel.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4f, y, 0));
		int progress = bar.getProgress();
		// Dragging from a quarter to three quarters of the width must leave the progress strictly
		// between 128 and 255.
		assertTrue("bar not dragged: " + progress, progress > 128 && progress < 255);
		// While dragging, only the window changes, to progress over 255: a progress of 191 would
		// give about 0.749.
		assertEquals(progress / 255f, preview.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

		panel.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f, y, 0));
		// Release writes the dragged progress into the system setting.
		assertEquals(progress, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
	}
}
