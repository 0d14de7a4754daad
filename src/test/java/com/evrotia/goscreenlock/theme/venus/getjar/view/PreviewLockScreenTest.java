/*
 * Starts the PreviewTheme activity under Robolectric with native graphics and drives its lock
 * screen by touches. The tests check the clock page, the update loop that runs only while resumed,
 * the unlock targets, knob spring-back, page swipes and the kept theme choice. Every preview is
 * started through start, which records its controller so closePreviews can tear down any still
 * running. RootView's update thread runs in real time, so the LockScreenTesting helpers sleep and
 * advance the main looper together. Touch positions come from LocaleHelper.screenWidth and
 * ScreenScaler.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.venus.getjar.LocaleHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.PreviewTheme;
import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.util.ScreenScaler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.evrotia.goscreenlock.theme.venus.getjar.view.LockScreenTesting.await;
import static com.evrotia.goscreenlock.theme.venus.getjar.view.LockScreenTesting.find;
import static com.evrotia.goscreenlock.theme.venus.getjar.view.LockScreenTesting.run;
import static com.evrotia.goscreenlock.theme.venus.getjar.view.LockScreenTesting.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock screen as PreviewTheme starts and drives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewLockScreenTest
{
	/**
	 * Controllers of every preview a test started, in start order.
	 */
	private final List<ActivityController<PreviewTheme>> started = new ArrayList<ActivityController<PreviewTheme>>();

	private ActivityController<PreviewTheme> start()
	{
		started.add(Robolectric.buildActivity(PreviewTheme.class).setup());
		return started.get(started.size() - 1);
	}

	/** Closes every preview, so no update thread of one test runs on into the next. */
	@After
	public void closePreviews()
	{
		for (ActivityController<PreviewTheme> controller : started)
		{
			// Skips previews the test already destroyed itself, such as the first one in the theme
			// test, so none is driven through pause and destroy twice.
			if (!controller.get().isDestroyed())
			{
				controller.pause().stop().destroy();
			}
		}
	}

	private static ThemeLayout layoutOf(final Activity preview)
	{
		// ThemeLayout sits inside RootView, so it is found by a depth-first search from the
		// content view; find gives null if none is there.
		return find(preview.findViewById(android.R.id.content), ThemeLayout.class);
	}

	@Test
	public void previewShowsClockPageAndUpdatesOnlyWhileResumed() throws Exception
	{
		ActivityController<PreviewTheme> controller = start();
		RootView root = find(controller.get().findViewById(android.R.id.content), RootView.class);
		ClockPanel clock = find(root, ClockPanel.class);
		assertTrue(clock.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals(View.VISIBLE, clock.dateView.getVisibility());
		assertTrue(clock.dateView.getText().length() > 0);
		// The preview shows battery level 88.
		assertEquals(root.getContext().getString(R.string.battery_level, 88), clock.batteryView.getText().toString());
		assertFalse(find(root, BubbleView.class).bubbles.isEmpty());
		assertTrue(find(root, UnlockView.class).isShown());

		// updateCount rises on each pass of the update thread; run(300) lets real time pass so it
		// can grow.
		int count = root.updateCount;
		run(300);
		assertTrue(root.updateCount > count);
		controller.pause();
		// The 100 ms sleep lets a pass already under way finish before the baseline is taken; the
		// count must then stay fixed for 300 ms.
		Thread.sleep(100);
		count = root.updateCount;
		Thread.sleep(300);
		assertEquals(count, root.updateCount);
		controller.resume();
		run(300);
		assertTrue(root.updateCount > count);
	}

	/** Drags the knob of a started preview from its centre to (x, y), holds it there for holdMs, and lets go. */
	private static void dragKnob(final ActivityController<PreviewTheme> controller, final int x, final int y,
			final int holdMs) throws InterruptedException
	{
		UnlockView knob = layoutOf(controller.get()).unlockView;
		// Knob centre: the middle of the screen across, and scaled 250 plus half of scaled 130
		// down.
		int knobX = LocaleHelper.screenWidth / 2;
		int knobY = ScreenScaler.scaleHeight(250) + ScreenScaler.scaleWidth(130) / 2;
		assertTrue(touch(knob, MotionEvent.ACTION_DOWN, knobX, knobY));
		touch(knob, MotionEvent.ACTION_MOVE, x, y);
		// The hold lets the update thread animate while the finger is down. The repeated move
		// gives the view a move after the hold, before the up.
		run(holdMs);
		touch(knob, MotionEvent.ACTION_MOVE, x, y);
		touch(knob, MotionEvent.ACTION_UP, x, y);
		// Lets work posted on release, such as finishing or starting an activity, run before the
		// assertions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void draggingKnobOntoHomePhoneOrSmsUnlocksAndEndsPreview() throws Exception
	{
		ActivityController<PreviewTheme> home = start();
		// half centres each touch on a 108-wide target: home's top is at scaled 40, phone's left
		// at scaled 55, SMS's left at scaled 556, and both side icons' top at scaled 250.
		int half = ScreenScaler.scaleWidth(108) / 2;
		int sideY = ScreenScaler.scaleHeight(250) + half;
		// Held past the three icons' entrance (about 0.9 s), so the all-shown callback runs before the release.
		dragKnob(home, LocaleHelper.screenWidth / 2, ScreenScaler.scaleHeight(40) + half, 1200);
		assertTrue(home.get().isFinishing());
		assertTrue(shadowOf(home.get().getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.evrotia.goscreenlock.unlock".equals(i.getAction())));
		// The home target only broadcasts the unlock and finishes; it starts no activity.
		assertNull(shadowOf(home.get()).getNextStartedActivity());

		ActivityController<PreviewTheme> phone = start();
		dragKnob(phone, ScreenScaler.scaleWidth(55) + half, sideY, 0);
		assertTrue(phone.get().isFinishing());
		assertEquals(Intent.ACTION_DIAL, shadowOf(phone.get()).getNextStartedActivity().getAction());

		ActivityController<PreviewTheme> sms = start();
		dragKnob(sms, ScreenScaler.scaleWidth(556) + half, sideY, 0);
		assertTrue(sms.get().isFinishing());
		assertEquals("vnd.android-dir/mms-sms", shadowOf(sms.get()).getNextStartedActivity().getType());
	}

	@Test
	public void knobReleasedElsewhereSpringsBack() throws Exception
	{
		ActivityController<PreviewTheme> controller = start();
		int knobX = LocaleHelper.screenWidth / 2;
		int knobY = ScreenScaler.scaleHeight(250) + ScreenScaler.scaleWidth(130) / 2;
		// Released scaled 300 below its origin, away from every target, so the preview stays open.
		dragKnob(controller, knobX, knobY + ScreenScaler.scaleHeight(300), 0);
		UnlockView knob = layoutOf(controller.get()).unlockView;
		assertFalse(controller.get().isFinishing());
		// Just after release the knob is still returning and refuses a touch; await then retries
		// until a touch at the origin takes hold.
		assertFalse(touch(knob, MotionEvent.ACTION_DOWN, knobX, knobY));
		// Back at its origin and free again: a touch there takes hold of it.
		assertTrue(await(() -> touch(knob, MotionEvent.ACTION_DOWN, knobX, knobY)));

		// A drag of a few pixels left, less than a pixel a step back, returns all the way too.
		ActivityController<PreviewTheme> small = start();
		// UnlockView's private dragRect, read by reflection; this same Rect object is watched as
		// the knob moves.
		Rect rect = ReflectionHelpers.getField(layoutOf(small.get()).unlockView, "dragRect");
		int left = rect.left;
		dragKnob(small, knobX - 10, knobY, 0);
		assertTrue(rect.left < left);
		assertTrue(await(() -> rect.left == left));
	}

	private static void swipe(final View root, final int fromX, final int toX)
	{
		touch(root, MotionEvent.ACTION_DOWN, fromX, 5);
		touch(root, MotionEvent.ACTION_MOVE, toX, 5);
		touch(root, MotionEvent.ACTION_UP, toX, 5);
	}

	@Test
	public void swipingMovesToWeatherPageAndBackWithIndicators() throws Exception
	{
		Activity preview = start().get();
		ThemeLayout layout = layoutOf(preview);
		View root = preview.findViewById(android.R.id.content);
		ViewGroup indicators = (ViewGroup) layout.getChildAt(2);
		// The indicators are ThemeLayout's third child. On the clock page the first dot holds the
		// "on" drawable, and assertSame compares drawable identity.
		Drawable on = indicators.getChildAt(0).getBackground();
		Drawable off = indicators.getChildAt(1).getBackground();
		int width = LocaleHelper.screenWidth;

		// Swiping from near the right edge to a third of the width slides the pages a full screen
		// width left, and the two indicator drawables swap.
		swipe(root, width - 5, width / 3);
		assertTrue(await(() -> ((FrameLayout.LayoutParams) layout.slider.getLayoutParams()).leftMargin == -width));
		assertSame(off, indicators.getChildAt(0).getBackground());
		assertSame(on, indicators.getChildAt(1).getBackground());

		swipe(root, width / 3, width - 5);
		assertTrue(await(() -> ((FrameLayout.LayoutParams) layout.slider.getLayoutParams()).leftMargin == 0));
		assertSame(on, indicators.getChildAt(0).getBackground());
		assertSame(off, indicators.getChildAt(1).getBackground());
	}

	/** The colour at the middle of the layout's background and at the knob's centre. */
	private static int[] themeColours(final ThemeLayout layout)
	{
		Bitmap bg = ((BitmapDrawable) layout.getBackground()).getBitmap();
		UnlockView knob = layout.unlockView;
		// The knob is drawn into an offscreen bitmap of its own size, then read at the same centre
		// point the drag helpers touch.
		Bitmap drawn = Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888);
		knob.draw(new Canvas(drawn));
		return new int[] {bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2),
				drawn.getPixel(LocaleHelper.screenWidth / 2, ScreenScaler.scaleHeight(250) + ScreenScaler.scaleWidth(130) / 2)};
	}

	private static void assertNear(final int expected, final int actual)
	{
		// Each of red, green and blue must be within 11 of the expected value; alpha is ignored,
		// and the actual colour in hex is the failure message.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
	}

	@Test
	public void themeButtonChangesBackgroundAndKnobAndIsKeptAfterReopening()
	{
		ActivityController<PreviewTheme> first = start();
		ThemeLayout layout = layoutOf(first.get());
		int[] before = themeColours(layout);
		// Clicking ButtonPanel's third child turns the background centre to about 0x4a1e5c and
		// changes the knob's colour.
		find(layout, ButtonPanel.class).getChildAt(2).performClick();
		int[] after = themeColours(layout);
		assertNear(0x4a1e5c, after[0]);
		assertFalse(before[1] == after[1]);
		// Destroyed before reopening, so the new preview must read the saved choice: same colours
		// and the button shown selected.
		first.pause().stop().destroy();

		ThemeLayout reopened = layoutOf(start().get());
		int[] kept = themeColours(reopened);
		assertNear(0x4a1e5c, kept[0]);
		assertEquals(after[1], kept[1]);
		assertTrue(find(reopened, ButtonPanel.class).getChildAt(2).isSelected());
	}
}
