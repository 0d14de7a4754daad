package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import weatherserver.WeatherStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the activity named by -Dactivity (default guide.ViewPageActivity)
 * under Robolectric with the stand-in weather server, for -Dseconds (default 3), and saves a PNG of its
 * window (or of the dialog it shows) to target/screens/<Activity>.png. The device has an id, as a real
 * one does, and the price server's reports fail at once, as in DialogActivityTest. Not picked up by
 * surefire's default name patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DialogActivityTest.ShadowPriceServer.class, instrumentedPackages = "org.apache.http.impl.client")
public class StartScreen {

	@Test
	public void start() throws Exception {
		// A short name gets the app's package prefixed, so guide.ViewPageActivity becomes
		// com.evrotia.goscreenlock.theme.venus.getjar.guide.ViewPageActivity.
		String name = System.getProperty("activity", "guide.ViewPageActivity");
		if (!name.startsWith("com.")) {
			name = "com.evrotia.goscreenlock.theme.venus.getjar." + name;
		}
		// Code that reads ANDROID_ID then gets a value rather than none.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "start-device");
		WeatherStubServer server = WeatherStubServer.start(18766);
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
					.setup().get();
			// This is time on the main looper, not real time; -Dseconds=10 lets ten seconds of
			// posted work run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 3)));
			Dialog dialog = ShadowDialog.getLatestDialog();
			View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
			// createBitmap rejects a zero size, so a window not yet laid out still gives a 1x1
			// image.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The file is named after the simple class name, for example ViewPageActivity.png.
			File file = new File("target/screens/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file);
		} finally {
			// The server is stopped even when the activity fails to start or draw.
			server.stop();
		}
	}
}
