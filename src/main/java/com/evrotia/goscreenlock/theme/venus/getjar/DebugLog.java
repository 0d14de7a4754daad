package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/** Log output that is written only while enabled, and the language tag of the device. */
public final class DebugLog {

	/**
	 * Off by default. Until this is set true, the four methods below write nothing.
	 */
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

	/**
	 * The language tag "language_country" in lower case (e.g. "en_us"), the country taken from
	 * the SIM when there is one, else from the locale.
	 */
	public static String getLanguage(Context context) {
		String country = LocaleHelper.getSimCountry(context);
		if (country == null || country.length() == 0) {
			country = Locale.getDefault().getCountry();
		}
		// Locale.US keeps lower-casing the same on every device. A locale with no country and no
		// SIM gives, for example, "en_".
		return (Locale.getDefault().getLanguage() + "_" + country).toLowerCase(Locale.US);
	}
}
