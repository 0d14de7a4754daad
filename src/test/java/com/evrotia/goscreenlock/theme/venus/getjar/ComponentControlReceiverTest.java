/*
 * Calls ComponentControlReceiver directly with a package-removed intent and checks two outcomes.
 * If the package "com.evrotia.goscreenlock" is not installed, the GOScreenLockInstallDialog
 * component becomes enabled. If it is installed, the component stays in its default state. In both
 * cases the process is killed.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentControlReceiverTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The component whose enabled state the receiver changes.
	 */
	final ComponentName dialog = new ComponentName(app, GOScreenLockInstallDialog.class);

	/**
	 * Delivered straight to the receiver: Robolectric merges the manifest's two filters of it into one
	 * without the "package" data scheme, so a broadcast with package data would match nothing.
	 */
	void packageRemoved() {
		new ComponentControlReceiver().onReceive(app,
				new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.removed")));
	}

	@Test
	public void packageRemovedWithHostMissingEnablesInstallPrompt() {
		// Checks the starting point, so the later ENABLED state can only have come from the
		// receiver.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				app.getPackageManager().getComponentEnabledSetting(dialog));
		packageRemoved();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(dialog));
		// ShadowProcess records the kill instead of performing it, so the test can go on to assert
		// it.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void packageRemovedWithHostInstalledLeavesPromptDisabled() {
		PackageInfo host = new PackageInfo();
		// Registering a package under this name with the shadow package manager is what makes the
		// receiver treat the host as installed.
		host.packageName = "com.evrotia.goscreenlock";
		shadowOf(app.getPackageManager()).installPackage(host);
		packageRemoved();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
				app.getPackageManager().getComponentEnabledSetting(dialog));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
