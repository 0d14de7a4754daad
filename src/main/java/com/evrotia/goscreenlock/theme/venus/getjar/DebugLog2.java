package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Log;

/** Log output that is written only while enabled. */
public final class DebugLog2 {

	public static boolean enabled = false;

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void log(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}
}
