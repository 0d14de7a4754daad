/*
 * Checks whether a package is installed by handing the name to PackageChecker.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;

public final class AppUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageChecker.isPackageInstalled(context, packageName);
	}
}
