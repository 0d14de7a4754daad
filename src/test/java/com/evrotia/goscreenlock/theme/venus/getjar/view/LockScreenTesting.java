package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the lock-screen tests: finding views, touching them, letting time pass.
 */
final class LockScreenTesting
{
	private LockScreenTesting()
	{
	}

	/** The first view of the given class in the tree, depth first. */
	static <T extends View> T find(final View root, final Class<T> type)
	{
		// The root itself is checked first, so a root of the given class is returned as is.
		if (type.isInstance(root))
		{
			return type.cast(root);
		}
		if (root instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
				{
					return found;
				}
			}
		}
		// Null when no view in the tree matches.
		return null;
	}

	static boolean touch(final View view, final int action, final float x, final float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state 0.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Lets RootView's update thread run for about ms real milliseconds while the main looper's clock follows. */
	static void run(final int ms) throws InterruptedException
	{
		for (int t = 0; t < ms; t += 50)
		{
			// The real sleep lets the background thread run. The looper clock is moved by the same
			// 50 ms, so the two clocks stay together. ms is rounded up to a step of 50: run(120)
			// waits 150.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Lets the update thread run until the condition holds, for at most about six seconds. */
	static boolean await(final BooleanSupplier condition) throws InterruptedException
	{
		// 120 rounds of 50 ms. The condition is checked before each wait, so one that already
		// holds returns at once.
		for (int t = 0; t < 6000; t += 50)
		{
			if (condition.getAsBoolean())
			{
				return true;
			}
			run(50);
		}
		return false;
	}
}
