package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import weatherserver.WeatherStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the activity named by -Dactivity (default guide.ViewPageActivity)
 * under Robolectric with the stand-in weather server, for -Dseconds (default 3), and saves a PNG of its
 * window to target/screens/<Activity>.png. Not picked up by surefire's default name patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "guide.ViewPageActivity");
		if (!name.startsWith("com.")) {
			name = "com.evrotia.goscreenlock.theme.venus.getjar." + name;
		}
		WeatherStubServer server = WeatherStubServer.start(18766);
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
					.setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 3)));
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file);
		} finally {
			server.stop();
		}
	}
}
