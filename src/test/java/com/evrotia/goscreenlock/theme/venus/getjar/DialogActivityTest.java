/*
 * Starts DialogActivity under Robolectric the way its host does and covers four areas: the
 * paid-notification path, earlier purchases, the list of payment choices with each flow, and how
 * the price is chosen. Background work posts to the main looper, so waitFor drains that looper in
 * rounds until a condition holds. Every HTTP request fails at once, so prices come from the
 * shipped table or from the SD-card cache. The SD card and the device id are prepared before each
 * test, and the per-payment paid flags are reset after it.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingHelper;
import com.fortumo.android.FortumoPayment;
import com.getjar.sdk.GetJarPage;
import com.sponsorpay.sdk.android.publisher.OfferWallActivity;
import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DialogActivity as the host starts it: past purchases, the payment choices and their flows, the price. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogActivityTest.ShadowPriceServer.class, instrumentedPackages = "org.apache.http.impl.client")
public class DialogActivityTest {

	/** The price server is never reached: every request to it fails at once, as an unknown host. */
	@Implements(CloseableHttpClient.class)
	public static class ShadowPriceServer {
		@Implementation
		public CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			throw new UnknownHostException(request.getURI().getHost());
		}
	}

	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// A mounted SD card lets the purchase file and the price cache be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The same id the helpers below give PurchaseManager, so files written or checked by the
		// test match the activity's.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	@After
	public void tearDown() {
		// Turns every paid flag off again, so a payment result cannot carry into the next test.
		BillingHelper.setPaidForTest(false);
		GetJarPage.setPaidForTest(false);
		FortumoPayment.setPaidForTest(false);
	}

	/**
	 * Builds the intent the host sends, with extras "id", "uid" and "is_paid", then runs the
	 * activity through to resume.
	 */
	DialogActivity start(boolean isPaid) {
		Intent intent = new Intent(app, DialogActivity.class).putExtra("id", "venus").putExtra("uid", "user-1")
				.putExtra("is_paid", isPaid);
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	/**
	 * Up to 250 rounds, each draining the main looper and then sleeping 20 ms, so the wait lasts
	 * about 5 seconds; it returns false if done never becomes true.
	 */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Starts the screen with no purchase and waits for the dialog of payment choices. */
	LockDialog choices() throws InterruptedException {
		// Reset first, so getLatestDialog can only return the dialog from this start.
		ShadowDialog.reset();
		start(false);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LockDialog));
		return (LockDialog) ShadowDialog.getLatestDialog();
	}

	/** The payment choices of the dialog, without the lines between them. */
	static List<ViewGroup> items(Dialog dialog) {
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
		List<ViewGroup> items = new ArrayList<ViewGroup>();
		for (int i = 0; i < content.getChildCount(); i++) {
			// Payment choices are ViewGroups; the separators between them are plain views and are
			// skipped.
			if (content.getChildAt(i) instanceof ViewGroup) {
				items.add((ViewGroup) content.getChildAt(i));
			}
		}
		return items;
	}

	/**
	 * The "state" extra of every getJarResponse broadcast, in the order the app sent them; the
	 * list grows across starts within a single test.
	 */
	List<String> responses() {
		List<String> states = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.action.getJarResponse".equals(intent.getAction())) {
				states.add(intent.getStringExtra("state"));
			}
		}
		return states;
	}

	boolean purchasedPref() {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_WORLD_READABLE).getBoolean("purchased", false);
	}

	boolean purchaseFileValid() {
		// Built like the activity's manager, for "device-1", so the validity check reads the same
		// purchase file.
		return new PurchaseManager(app, new Handler(Looper.getMainLooper()), "device-1", null, null, false)
				.isPurchaseFileValid(app);
	}

	@Test
	public void paidShowsTheDiscountNotificationOnceAndEnds() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With is_paid the screen finishes at once; the first such start posts one notification.
		assertTrue(start(true).isFinishing());
		assertEquals(1, shadowOf(nm).size());
		nm.cancelAll();
		assertTrue(start(true).isFinishing());
		// A second paid start posts nothing, so the notification appears only once; no payment
		// dialog is ever shown on this path.
		assertEquals(0, shadowOf(nm).size());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pastPurchaseSendsSuccessAndEndsWithoutAsking() throws Exception {
		// A valid purchase file alone is enough for the screen to report success and finish.
		new PurchaseManager(app, new Handler(Looper.getMainLooper()), "device-1", null, null, false)
				.writePurchaseFile(app);
		DialogActivity byFile = start(false);
		assertTrue(waitFor(byFile::isFinishing));
		// The file path does not also set the purchased preference.
		assertFalse(purchasedPref());

		// The file is deleted, so the second start can succeed only through the preference.
		assertTrue(new File(PurchaseManager.getFilePath(PurchaseManager.cacheFileName)).delete());
		new PurchaseManager(app, new Handler(Looper.getMainLooper()), "device-1", null, null, false).setPurchased(true);
		DialogActivity byPref = start(false);
		assertTrue(waitFor(byPref::isFinishing));

		// Each of the two starts sends exactly one "success" and shows no dialog.
		assertEquals(List.of("success", "success"), responses());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void choicesFollowTheDeviceLanguage() throws Exception {
		List<ViewGroup> items = items(choices());
		// In the default locale there are five choices, in this order, and payment_list_item5 is
		// not one of them.
		int[] expected = { R.string.payment_list_item1, R.string.payment_list_item2, R.string.payment_list_item3,
				R.string.payment_list_item4, R.string.payment_list_item6 };
		assertEquals(expected.length, items.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(app.getString(expected[i]), ((TextView) items.get(i).getChildAt(1)).getText().toString());
		}

		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
		try {
			// Under Locale.ITALY only two choices are offered.
			assertEquals(2, items(choices()).size());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void everyChoiceEndsUnpaidAndClosingTheDialogEndsTheScreen() throws Exception {
		LockDialog dialog = choices();
		DialogActivity activity = dialog.activity;
		ShadowActivity shadow = shadowOf(activity);
		List<ViewGroup> items = items(dialog);

		items.get(0).performClick(); // GetJar: signs in, unlicensed, the rewards page answers closed
		assertTrue(waitFor(() -> responses().contains("close")));
		// A closed rewards page leaves no reward product saved.
		assertNull(activity.lockerPrefs.getRewardProdId());

		items.get(1).performClick(); // in-app billing: unavailable
		items.get(4).performClick(); // Fortumo: unpaid

		items.get(2).performClick(); // SponsorPay: its offer wall, which ends unpaid
		ShadowActivity.IntentForResult wall = shadow.getNextStartedActivityForResult();
		assertEquals(OfferWallActivity.class.getName(), wall.intent.getComponent().getClassName());
		// The offer wall is started for a result with request code 255; a canceled result is then
		// delivered to the activity.
		assertEquals(255, wall.requestCode);
		shadow.receiveResult(wall.intent, Activity.RESULT_CANCELED, null);

		items.get(3).performClick(); // Tapjoy: its offers page
		Intent offers = shadow.getNextStartedActivity();
		assertEquals(TJCOffersWebView.class.getName(), offers.getComponent().getClassName());
		// The host's uid reaches the offers page as USER_ID.
		assertEquals("user-1", offers.getStringExtra("USER_ID"));

		// After all five choices the screen is still open, nothing is recorded as paid, and only
		// the GetJar flow has sent a response.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertFalse(purchasedPref());
		assertFalse(purchaseFileValid());
		assertEquals(List.of("close"), responses());

		// Canceling the dialog finishes the screen and sends a second "close".
		dialog.cancel();
		assertTrue(activity.isFinishing());
		assertEquals(List.of("close", "close"), responses());
	}

	@Test
	public void aPaidStandInMarksTheThemePaid() throws Exception {
		int[] item = { 1, 4, 0 }; // in-app billing, Fortumo, GetJar (last: it leaves a saved reward product)
		for (int payment = 0; payment < item.length; payment++) {
			// In each round exactly one payment's paid flag is true: round 0 is in-app billing,
			// round 1 Fortumo, round 2 GetJar.
			BillingHelper.setPaidForTest(payment == 0);
			FortumoPayment.setPaidForTest(payment == 1);
			GetJarPage.setPaidForTest(payment == 2);
			LockDialog dialog = choices();
			items(dialog).get(item[payment]).performClick();
			assertTrue(waitFor(dialog.activity::isFinishing));
			assertTrue(purchasedPref());
			assertTrue(purchaseFileValid());
			// Broadcasts accumulate across rounds, so round 0 expects one "success" and round 2
			// expects three.
			assertEquals(Collections.nCopies(payment + 1, "success"), responses());

			// Clears the preferences and the purchase file, so the next round starts unpurchased.
			app.getSharedPreferences(app.getPackageName(), Context.MODE_WORLD_READABLE).edit().clear().commit();
			new File(PurchaseManager.getFilePath(PurchaseManager.cacheFileName)).delete();
		}
	}

	@Test
	public void priceComesFromTheCountryElseOthersElseTheSdCardCache() throws Exception {
		HashMap prices = LocaleHelper.getPrices(app, false);
		// The shipped "de" and "others" prices must differ, or the country lookup could not be
		// told apart from the fallback.
		assertNotEquals(prices.get("de"), prices.get("others"));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country selects the price row; the price is set once a choice is clicked and the
		// looper has run.
		shadowOf(tm).setSimCountryIso("de");
		LockDialog dialog = choices();
		items(dialog).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(prices.get("de"), dialog.activity.price);

		// "zz" has no row of its own, so the "others" price is used.
		shadowOf(tm).setSimCountryIso("zz");
		dialog = choices();
		items(dialog).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(prices.get("others"), dialog.activity.price);

		// an "others" price below 10 is raised to 10 (no shipped table has one, so the test gives its own)
		dialog = choices();
		HashMap low = new HashMap();
		low.put("others", 3);
		// Replaces the activity's private price table through reflection, since no setter exists.
		Field table = DialogActivity.class.getDeclaredField("priceMap");
		table.setAccessible(true);
		table.set(dialog.activity, low);
		items(dialog).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An "others" price of 3 ends up as 10.
		assertEquals(10, dialog.activity.price);

		File cache = new File(PurchaseManager.getFilePath(BackgroundTask.CACHE_FILE));
		cache.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(cache);
		// Fields are separated by "||". The line starting with this app's package supplies 40, its
		// last field, while the other theme's line is ignored.
		writer.write("other.theme||1||300||30\n" + app.getPackageName() + "||0||250||40\n");
		writer.close();
		dialog = choices();
		DialogActivity activity = dialog.activity;
		// The cache is read on a background thread; the test waits until sdCardPrices is set
		// before clicking.
		assertTrue(waitFor(() -> activity.sdCardPrices != null));
		items(dialog).get(0).performClick();
		// The cached 40 wins over both the shipped table and the lower-bound rule.
		assertEquals(40, activity.price);
	}
}
