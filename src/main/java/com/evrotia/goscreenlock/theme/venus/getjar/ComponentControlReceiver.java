/*
 * Receiver that reacts to package removal: when ThemeInstallChecker reports nothing installed, it
 * enables the GOScreenLockInstallDialog component again. Whatever the action, the receiver then
 * ends its own process.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ComponentControlReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.evrotia.goscreenlock.action.hide_theme_icon".equals(action) == true) {
			// nothing to do for this action
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) == true) {
			Context appContext = context.getApplicationContext();
			String strPkg = intent.getDataString();
			boolean hasThemeInstalled = false;
			if (strPkg != null) {
				// The data string has the form "package:<name>"; a null string or a bare prefix
				// leaves hasThemeInstalled false, so the dialog is enabled.
				int pos = "package:".length();
				if (strPkg.length() > pos) {
					strPkg = strPkg.substring(pos);
					hasThemeInstalled = ThemeInstallChecker.isInstalled(appContext);
				}
			}
			if (!hasThemeInstalled) {
				String pkgContext = context.getPackageName();
				String dialogClass = GOScreenLockInstallDialog.class.getName();
				ComponentName componentName = new ComponentName(pkgContext, dialogClass);
				int componentState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
				// DONT_KILL_APP lets the package keep running while the component state changes.
				int flag = PackageManager.DONT_KILL_APP;
				context.getPackageManager().setComponentEnabledSetting(componentName, componentState, flag);
			}
		} else if ( Intent.ACTION_PACKAGE_REPLACED.equals(action) == true ){
		} else if ( Intent.ACTION_PACKAGE_ADDED.equals(action) == true ){
		}
		// Reached after every action, including those with empty branches.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		// This process has been killed after this function has been executed, so 
		// class property will be released itself.
	}

}
