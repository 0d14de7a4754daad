/*
 * Opens a short-lived activity whose window brightness comes from the system screen-brightness
 * setting, then posts a delayed message to a handler built around the activity. The system value
 * is on a 0–255 scale and is divided by 255 to give the window's 0.0–1.0 fraction, so 255 gives
 * 1.0 and 128 gives about 0.5.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessSettingActivity extends Activity {

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int brightness = readScreenBrightness(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// If the read failed and returned 0, the fraction is 0.0, the dimmest window brightness.
		lp.screenBrightness = brightness / 255.0f;
		getWindow().setAttributes(lp);
		handler = new ActivityFinishHandler(this);
		handler.sendEmptyMessageDelayed(1, 10L);
	}

	// Reads the system screen brightness; 0 if it cannot be read
	private static int readScreenBrightness(Context context) {

		int nowBrightnessValue = 0;
		ContentResolver resolver = context.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}
}
