package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;

public final class ScreenScaler {

	public static int defaultWidth = 0;
	public static int defaultHeight = 0;
	
	public static BitmapFactory.Options decodeOptions = null;
	
	
	/**
	 * Must run before decodeOptions is read, since it stays null until then. RGB_565 stores 2
	 * bytes per pixel instead of 4.
	 */
	public static void initOptions() {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inInputShareable = true;
		decodeOptions.inPurgeable = true;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		defaultWidth = 63;
		defaultHeight = 36;
	}
	
	// Scales a width designed for a 720px wide screen to the current screen
	public static int scaleWidth(int width) {
		// Multiplying before dividing keeps precision: on a 1080px wide screen 100 becomes
		// 100*1080/720 = 150. Integer division truncates.
		return (width * LocaleHelper.screenWidth / 720);
	}
	
	// Scales a height designed for a 1280px high screen to the current screen
	public static int scaleHeight(int height) {
		// Example: on a 1920px high screen 64 becomes 64*1920/1280 = 96.
		return (height * LocaleHelper.screenHeight/1280);
	}
	
}
