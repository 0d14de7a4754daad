/*
 * Sets up the guide pager and buttons, then drives the automatic page turns. onResume starts an
 * AutoPageRefreshTask thread, and onPause or any touch stops it through stopAutoScroll, which sets
 * a volatile flag and interrupts the thread. showNextPage checks that flag, so a call made after
 * the stop does nothing. When the host app is missing, the install and close buttons are wired up
 * and a reminder alarm is set; when it is installed, both buttons are hidden.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.ThemeInstallChecker;

import java.lang.reflect.Field;

/**
 * The launcher screen: guide pages that turn by themselves until touched, with buttons to
 * install the host app and to preview the theme.
 */
public class ViewPageActivity extends Activity implements View.OnTouchListener {

	/** Delay of the first reminder notification (LauncherReceiver) while the host app is missing. */
	static final long FIRST_AD_DELAY = 86400000L;

	/**
	 * Drawable ids are shown in this order. The adapter's page count and the wrap-around in
	 * showNextPage both follow this length.
	 */
	static final int[] PAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3 };

	final Handler handler = new ViewPageHandler(this);
	/**
	 * Written on the UI thread and read by showNextPage. It is volatile so a change is seen across
	 * threads.
	 */
	volatile boolean autoScrollStopped = false;
	ViewPager pager;
	Thread autoScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		boolean installed = ThemeInstallChecker.isInstalled(this);
		// An extra of 1 marks a launch from the reminder notification. The install button then
		// gets InstallAndFinishListener, and the close button is hidden.
		boolean fromNotification = getIntent().getIntExtra("type_download_launcher", 0) == 1;

		pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new GuidePagerAdapter(this, PAGES));
		setScroller(pager);
		pager.setOnTouchListener(this);

		View install = findViewById(R.id.guide_install);
		View close = findViewById(R.id.guide_close);
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeListener(this));
		if (installed) {
			install.setVisibility(View.GONE);
			close.setVisibility(View.GONE);
		} else {
			install.setOnClickListener(fromNotification ? new InstallAndFinishListener(this)
					: new InstallButtonListener(this));
			close.setOnClickListener(new InstallAndCloseListener(this));
			close.setVisibility(fromNotification ? View.GONE : View.VISIBLE);
			// Set on every create while the host app is missing. scheduleAlarm uses request code 0
			// and flags 0, so the matching PendingIntent is reused and a new alarm replaces the
			// earlier one, firing 24 hours later.
			ThemeInstallChecker.scheduleAlarm(this, FIRST_AD_DELAY, ".action.launcher_ad_first");
		}
	}

	/** Makes page turns take FixedDurationScroller's fixed time. */
	static void setScroller(ViewPager pager) {
		try {
			// Replaces ViewPager's private mScroller field by reflection. If that fails, the
			// exception is printed and the default scroller stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, new FixedDurationScroller(pager.getContext(), new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the new thread starts, so showNextPage works again after a pause.
		autoScrollStopped = false;
		autoScroll = new Thread(new AutoPageRefreshTask(this));
		autoScroll.start();
	}

	@Override
	protected void onPause() {
		stopAutoScroll();
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch stops auto-scroll until the next onResume. Returning false lets the pager still
		// handle the swipe.
		stopAutoScroll();
		return false;
	}

	void stopAutoScroll() {
		autoScrollStopped = true;
		if (autoScroll != null) {
			// interrupt wakes the thread if it is sleeping. Dropping the reference means a later
			// stop only sets the flag again.
			autoScroll.interrupt();
			autoScroll = null;
		}
	}

	/** Turns to the next page, from the last back to the first. */
	void showNextPage() {
		if (autoScrollStopped) {
			return;
		}
		// The modulo wraps the index. With three pages, index 2 becomes (2+1)%3 = 0, so the last
		// page scrolls back to the first with animation.
		pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), true);
	}
}
