/*
 * Checks that destroying FlashlightOpenService undoes what it set up. The camera opened for the
 * torch must be released and the running flag cleared. The registered receivers must be back to
 * the list taken before the service was created.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashlightServiceTest {

	/** Receivers registered now, the manifest's included. */
	private static List<BroadcastReceiver> receivers(Application app) {
		// Gathers the receiver objects from the application shadow in registration order, so two
		// snapshots compare element by element.
		List<BroadcastReceiver> receivers = new ArrayList<>();
		for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
			receivers.add(registered.getBroadcastReceiver());
		}
		return receivers;
	}

	@Test
	public void destroyedServiceReleasesItsHandlersAndTheTorch() {
		Application app = RuntimeEnvironment.getApplication();
		SwitchHandlersTest.newProcess();
		// Snapshot taken before the service exists, as the baseline the destroyed service must
		// return to.
		List<BroadcastReceiver> before = receivers(app);
		ServiceController<FlashlightOpenService> controller = Robolectric.buildService(FlashlightOpenService.class).create();
		FlashlightOpenService service = controller.get();
		// the window manager creates the torch's surface
		service.torchSurface.surfaceCreated(service.torchSurface.getHolder());
		// A switch broadcast with switch_state 4 switches the torch, so the torch surface holds a
		// camera for the release check below.
		app.sendBroadcast(new Intent("com.evrotia.goscreenlock.theme.venus.getjar.switch").putExtra("switch_state", 4));
		shadowOf(Looper.getMainLooper()).idle();
		Camera camera = ReflectionHelpers.getField(service.torchSurface, "camera");

		controller.destroy();
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(FlashlightOpenService.running);
		// the service's receiver and those of its handlers are gone
		assertEquals(before, receivers(app));
	}
}
