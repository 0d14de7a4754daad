package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

/** Installed-package checks and the table of theme packages sold at the special prices. */
public final class PackageChecker {

	/** Special theme packages and their in-app billing keys; none are listed yet. */
	static final HashMap<String, String> SPECIAL_PACKAGES = new HashMap<String, String>();

	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null name is answered false before it reaches the package manager.
		if (packageName == null) {
			return false;
		}
		try {
			// Flags 0 because only existence matters. A missing package throws
			// NameNotFoundException, which is read as false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isSpecial(String packageName) {
		return SPECIAL_PACKAGES.containsKey(packageName);
	}

	/** The in-app billing key of a special package, null for the others. */
	public static String getAibKey(String packageName) {
		// A null name also gives null, since HashMap accepts a null key.
		return SPECIAL_PACKAGES.get(packageName);
	}
}
