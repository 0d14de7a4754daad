package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;

/** Screen size and density shared by the lock screen views, and the locale keys of the price tables. */
public final class LocaleHelper {

	public static int screenWidth;
	public static int screenHeight;
	public static boolean isPaused;

	/**
	 * Starts from the system density so scaling works before init; init replaces it with the app's
	 * own.
	 */
	static float density = Resources.getSystem().getDisplayMetrics().density;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static float scale(float value) {
		return value * density;
	}

	/**
	 * No rounding here: 25 at density 1.5 gives 37.5.
	 */
	public static float scaleDp(float dp) {
		return dp * density;
	}

	public static int scaleDp(int dp) {
		// Rounds to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5, cast down to 38.
		return (int) (dp * density + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// A missing status_bar_height resource gives id 0, and the height falls back to 25 dp.
		return id > 0 ? res.getDimensionPixelSize(id) : scaleDp(25);
	}

	public static boolean isChina(Context context) {
		// Either the locale or the SIM is enough. equalsIgnoreCase reads a null SIM country as
		// false.
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry())
				|| "cn".equalsIgnoreCase(getSimCountry(context));
	}

	/** The key of the price tables: the SIM's country, else the locale's, in lower case. */
	public static String getCountry(Context context) {
		String country = getSimCountry(context);
		if (country == null || country.length() == 0) {
			country = Locale.getDefault().getCountry();
		}
		return country.toLowerCase(Locale.US);
	}

	static String getSimCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Null without a telephony service; the SIM country may also be empty.
		return tm == null ? null : tm.getSimCountryIso();
	}

	/** Reads the price table (country key to price, with an "others" entry) of res/xml. */
	public static HashMap getPrices(Context context, boolean special) {
		HashMap prices = new HashMap();
		CountryPriceParser.parseCountries(context.getResources().getXml(
				special ? R.xml.countries_special : R.xml.countries), prices);
		return prices;
	}
}
