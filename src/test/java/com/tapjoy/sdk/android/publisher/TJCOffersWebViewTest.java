/*
 * Opens TJCOffersWebView with app id and user id extras, then checks its header, the URL its web
 * view loads, its offline view and its buy button. The config registers DialogActivityTest's
 * ShadowPriceServer and instruments org.apache.http.impl.client so Robolectric can shadow those
 * client classes. Each test builds a fresh page through open() and reads it through page().
 */
package com.tapjoy.sdk.android.publisher;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.DialogActivityTest;
import com.evrotia.goscreenlock.theme.venus.getjar.GetjarConfig;
import com.evrotia.goscreenlock.theme.venus.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tapjoy offers page as DialogActivity's Tapjoy choice opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogActivityTest.ShadowPriceServer.class, instrumentedPackages = "org.apache.http.impl.client")
public class TJCOffersWebViewTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The URL_PARAMS and USER_ID extras are what the page turns into its offers URL.
	 */
	TJCOffersWebView open() {
		Intent intent = new Intent(app, TJCOffersWebView.class).putExtra("URL_PARAMS", "app_id=test")
				.putExtra("USER_ID", "user-1");
		TJCOffersWebView view = Robolectric.buildActivity(TJCOffersWebView.class, intent).setup().get();
		// Runs work the page posted during setup before any test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** The page's own layout: the bar, the offers view and the progress bar, or the error view alone. */
	static ViewGroup page(TJCOffersWebView view) {
		// The first child of the content view is the page's own root layout.
		return (ViewGroup) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void opensWithTheTapjoyPriceAndThePoints() {
		TJCOffersWebView view = open();
		// The price label shows GetjarConfig.tapjoyPrice.
		assertEquals(String.valueOf(GetjarConfig.tapjoyPrice),
				((TextView) view.findViewById(R.id.coinsnum)).getText().toString());
		// The points label shows zero, padded by one space on each side.
		assertEquals(" 0 ", ((TextView) view.findViewById(R.id.usercoin)).getText().toString());
		// The web view is the root's second child, after the bar.
		WebView web = (WebView) page(view).getChildAt(1);
		// The URL_PARAMS text is appended to the offers address, followed by publisher_user_id
		// taken from USER_ID.
		assertEquals("https://ws.tapjoyads.com/get_offers/webpage?app_id=test&publisher_user_id=user-1",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsTheErrorView() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network before the page opens, so it builds the error view instead of the
		// offers layout.
		shadowOf(cm).setActiveNetworkInfo(null);
		TJCOffersWebView view = open();
		// Offline there is no buy button, and the root holds only the error text.
		assertNull(view.findViewById(R.id.buytheme));
		assertEquals(1, page(view).getChildCount());
		assertEquals(app.getString(R.string.tapjoy_no_net), ((TextView) page(view).getChildAt(0)).getText().toString());
	}

	@Test
	public void buyingWithTooFewPointsShowsTheErrorDialog() {
		TJCOffersWebView view = open();
		Button buy = (Button) view.findViewById(R.id.buytheme);
		// With zero points, buying shows the not-enough-points dialog.
		buy.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.tapjoy_no_enough_coins), shadowOf(dialog).getMessage().toString());
		// The button stays enabled and the page stays open.
		assertTrue(buy.isEnabled());
		assertFalse(view.isFinishing());
		// The purchased flag in the preferences named after the package stays false.
		assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_WORLD_READABLE)
				.getBoolean("purchased", false));
	}
}
