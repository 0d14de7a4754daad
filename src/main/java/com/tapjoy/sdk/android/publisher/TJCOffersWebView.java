/*
 * Activity that shows an offers web page under a bar with the theme's coin price, the user's coin
 * balance and a buy button, and completes the theme purchase by spending coins. onCreate registers
 * the activity with h.a(), builds the page URL from intent extras, and lays out either the bar and
 * web view or, when there is no network, an error view. The points and video callbacks only set
 * text fields and pending flags and post refreshRunnable to a Handler made when the activity is
 * built. refreshViews acts on each flag that is set and then clears it. A successful spend saves
 * the purchase, starts a balance update, broadcasts success and closes the activity.
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.CryptoUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.GetjarConfig;
import com.evrotia.goscreenlock.theme.venus.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.venus.getjar.PurchaseStore;
import com.evrotia.goscreenlock.theme.venus.getjar.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TJCOffersWebView extends Activity implements View.OnClickListener,
		ag, p, y, z {
	private WebView webView = null;
	private String url = null;
	Dialog dialog = null;
	private String clientPackage = "";
	private String urlParams = "";
	private String userId = "";
	final String logTag = "Offers";
	/**
	 * True when the intent carried DISPLAY_AD_URL, meaning that URL is opened as given instead of
	 * the built offers URL.
	 */
	boolean isAdUrl = false;
	private TextView coinsView;
	/**
	 * Stays false through the first onResume, so j.a().b() is called only on later resumes.
	 */
	private boolean connected = false;

	String statusMessage = "";

	// TEXT FIELDS FOR DISPLAYING VARIOUS MANUALLY-FETCHED KEYS ON THE VIEW

	String pointsText = ""; // POINTS TEXT FIELD
	String pendingText = ""; // PENDING TEXT FIELD

	// FLAGS FOR DETERMINING IF UI NEEDS TO BE UPDATED

	boolean pointsChanged = false;
	boolean earnPending = false;
	boolean finishPending = false;
	boolean noCoinsPending = false;

	String currencyName;
	int pointTotal;

	/**
	 * Built with the activity, so posted runnables run on the thread that created it, the main
	 * thread for an Activity.
	 */
	final Handler handler = new Handler();
	final Runnable refreshRunnable = new RefreshViewsRunnable(this);
	ProgressBar progressBar;
	LinearLayout container;
	PurchaseStore offerManager;

	TextView userCoinsView;
	/**
	 * When set, refreshViews replaces all children of container with savedView and then clears the
	 * flag.
	 */
	boolean swapViewPending = false;
	View savedView;

	Button buyButton;

	// Builds the "||"-separated purchase record that is sent to the price server
	static String buildPurchaseRecord(TJCOffersWebView view, int first,
			int second, int third, int fourth, int fifth, int sixth) {
		// Each field is followed by "||", giving 14 fields: for first..sixth = 1,2,3,4,5,6 the
		// record is productId||country||package||1||2||3||4||5||-1||-1||-1||6||-1||-1||.
		StringBuffer buffer = new StringBuffer();
		getLocaleTag(view);
		buffer.append(GetjarConfig.productId).append("||")
				.append(getSimCountry(view)).append("||")
				.append(view.getPackageName()).append("||").append(first)
				.append("||").append(second).append("||").append(third)
				.append("||").append(fourth).append("||").append(fifth)
				.append("||-1||-1||-1||").append(sixth)
				.append("||-1||-1||");
		Log.i("trace", buffer.toString());
		return buffer.toString();
	}

	// Applies the pending UI changes on the main thread
	static void refreshViews(TJCOffersWebView view) {
		// The flags are handled in a fixed order: view swap, balance text, completed spend, failed
		// spend, earned points.
		if (view.swapViewPending) {
			view.container.removeAllViews();
			view.container.addView(view.savedView);
			view.swapViewPending = false;
		}
		// While userCoinsView is still null, pointsChanged stays true, so a later refresh shows
		// the text. For example, pointTotal 120 is shown as " 120 ".
		if (view.userCoinsView != null && view.pointsChanged) {
			view.userCoinsView.setText(" " + view.pointsText + " ");
			view.pointsChanged = false;
		}
		// A successful spend re-enables buy, records the purchase, starts a (1, 0, 0, price)
		// update, broadcasts success and finishes. finish() only schedules the close, so the rest
		// of this method still runs.
		if (view.finishPending) {
			view.buyButton.setEnabled(true);
			view.offerManager.savePurchased();
			view.startBalanceUpdate(1, 0, 0, GetjarConfig.tapjoyPrice);
			Intent intent = new Intent(
					"com.evrotia.goscreenlock.action.getJarResponse");
			intent.putExtra("state", "success");
			view.sendBroadcast(intent);
			view.finish();
			view.finishPending = false;
		}
		if (view.noCoinsPending) {
			showErrorDialog(view, R.string.tapjoy_no_enough_coins);
			view.buyButton.setEnabled(true);
			view.noCoinsPending = false;
		}
		// a(String, int) also clears earnPending, so if a balance arrives before this runs, the
		// (0, 1, 1, price) update is not started.
		if (view.earnPending) {
			view.startBalanceUpdate(0, 1, 1, GetjarConfig.tapjoyPrice);
			view.earnPending = false;
		}
	}

	/**
	 * Sends the record as a UTF-8 POST body and does not read the reply. It blocks on the network,
	 * so call it off the main thread. Any exception is only printed.
	 */
	static void postPriceRecord(String record) {
		try {
			StringEntity entity = new StringEntity(record, "UTF-8");
			HttpPost post = new HttpPost(
					"http://store.example/store/webcontent/function/GetjarPrice.jsp");
			post.setEntity(entity);
			HttpEntity responseEntity = new DefaultHttpClient().execute(post)
					.getEntity();
			if (responseEntity != null) {
				responseEntity.getContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers for three listener types before anything else; onResume repeats only the y
		// registration.
		h.a().a((ag) this);
		h.a().a((p) this);
		h.a().a((y) this);
		offerManager = new PurchaseStore(this);
		Bundle extras = getIntent().getExtras();
		// DISPLAY_AD_URL takes precedence. Otherwise the offers URL is built from URL_PARAMS plus
		// publisher_user_id, and when j.k() holds, either specific video ids (when j.g() is not
		// "wifi" and j.j() holds) or all_videos=true.
		if (extras != null) {
			if (extras.getString("DISPLAY_AD_URL") != null) {
				isAdUrl = true;
				this.url = extras.getString("DISPLAY_AD_URL");
			} else {
				isAdUrl = false;
				this.urlParams = extras.getString("URL_PARAMS");
				userId = extras.getString("USER_ID");
				urlParams += "&publisher_user_id=" + userId;
				if (j.k()) {
					if (!j.g().equals("wifi") && j.j())
						urlParams += "&video_offer_ids=" + j.f();
					else
						urlParams += "&all_videos=true";
					x.a(logTag, "getVideoIDs: ["
							+ j.f() + "]");
				}
				x.a(logTag, "urlParams: [" + urlParams + "]");
				this.url = "https://ws.tapjoyads.com/get_offers/webpage?"
						+ urlParams;
			}
		} else {
			x.b(
					logTag, "Tapjoy offers meta data initialization fail.");
		}
		// Only spaces are encoded, for example "a b" becomes "a%20b".
		url = url.replaceAll(" ", "%20");
		this.clientPackage = j.h();
		x.a(logTag, "clientPackage: [" + clientPackage + "]");
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		webView = new WebView(this);
		webView.setWebViewClient(new OffersWebViewClient(this));
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		progressBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarLayoutParams);
		View barView = View.inflate(this, R.layout.tapjoy, null);
		coinsView = (TextView) barView.findViewById(R.id.coinsnum);
		coinsView.setText(String.valueOf(GetjarConfig.tapjoyPrice));
		userCoinsView = (TextView) barView.findViewById(R.id.usercoin);
		buyButton = (Button) barView.findViewById(R.id.buytheme);
		buyButton.setOnClickListener(this);
		View errorView = View.inflate(this, R.layout.tapjoy_error, null);
		// Without network only the error view is shown, but loadUrl below still runs on the
		// unattached web view.
		if (NetworkUtil.isNetworkAvailable(this)) {
			layout.addView(barView,
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(this.webView,
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(progressBar);

		} else {
			layout.addView(errorView,
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		}
		setContentView(layout);
		this.webView.loadUrl(url);
		x.a("Offers", "Opening URL = [" + url + "]");
	}

	@Override
	protected void onResume() {
		h.a().a((y) this);
		// Forces portrait on each resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		// Runs on every resume, including the first, so on start the page is loaded here as well
		// as in onCreate.
		if ((this.url != null) && (this.webView != null))
			this.webView.loadUrl(this.url);
		if ((connected) && (j.a() != null)) {
			x.a("Offers", "call connect");
			j.a().b();
		}
		connected = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.webView != null) {
			this.webView.clearCache(true);
			this.webView.destroyDrawingCache();
			this.webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			if (event.getRepeatCount() == 0) {
			}
		return super.onKeyDown(keyCode, event);
	}

	// ***************************************************************************************************************************************************

	// POINTS LISTENER METHODS - THESE GET CALLED WHEN POINTS ARE LOADED,
	// INCREASED, OR SPENT - STORE CALLBACK DATA WHERE NEEDED, AND POST
	// RUNNABLE THAT UPDATES UI ON THE MAIN THREAD

	@Override
	public final void a(String currencyName, int pointTotal) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		this.currencyName = currencyName;
		this.pointTotal = pointTotal;
		pointsChanged = true;
		if (earnPending) {
			pointsText = "" + pointTotal;
			earnPending = false; // RESET FLAG WHEN FINISHED
		} else {
			pointsText = "" + pointTotal;
		}
		handler.post(refreshRunnable);
	}

	@Override
	public final void a(String error) {
		Log.i("EASY_APP", "getTapPoints error: " + error);
		pointsChanged = true;
		statusMessage = "Unable to retrieve tap points from server.";
		handler.post(refreshRunnable);
	}

	@Override
	public final void b(String currencyName, int pointTotal) {
		Log.i("EASY_APP", "currencyName: " + currencyName);
		Log.i("EASY_APP", "pointTotal: " + pointTotal);
		finishPending = true;
		pointsChanged = true;
		pointsText = "" + pointTotal;
		handler.post(refreshRunnable);
	}

	@Override
	public final void b(String error) {
		Log.i("EASY_APP", "spendTapPoints error: " + error);
		noCoinsPending = true;
		pointsChanged = true;
		statusMessage = "Spend Tap Points: " + error;
		handler.post(refreshRunnable);
	}

	@Override
	public final void a(int points) {
		earnPending = true;
		pointsChanged = true;
		statusMessage = "You've just earned " + points + " Tap Points!";
		handler.post(refreshRunnable);
	}

	// ***************************************************************************************************************************************************

	// VIDEO LISTENER METHODS

	@Override
	public final void a() {
		Log.i("EASY_APP", "VIDEO READY");
		pointsChanged = true;
		statusMessage = "VIDEO READY!";
		handler.post(refreshRunnable);
	}

	@Override
	public final void b(int statusCode) {
		Log.i("EASY_APP", "VIDEO ERROR: " + statusCode);

		switch (statusCode) {
		case 1:
			statusMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
			break;
		case 2:
			statusMessage = "VIDEO ERROR: Network error on init videos";
			break;
		case 3:
			statusMessage = "VIDEO ERROR: Error playing video";
			break;
		}

		pointsChanged = true;
		handler.post(refreshRunnable);
	}

	@Override
	public final void b() {
		Log.i("EASY_APP", "VIDEO COMPLETE");
	}

	// ***************************************************************************************************************************************************

	private static void showErrorDialog(Context context, int messageID) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_name);
		builder.setMessage(messageID);
		builder.setPositiveButton("OK", null);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Starts a new thread for each call; calls that overlap are not merged.
	 */
	final void startBalanceUpdate(final int valueDelta, final int minimumValue,
			final int maximumValue, final int updateDelay) {
		new Thread(new PurchaseRecordTask(this, valueDelta,
				minimumValue, maximumValue, updateDelay)).start();
	}

	/**
	 * Uses the SIM country, or the default locale's country in lower case when the SIM gives none.
	 * For example, with no SIM and locale en_US it returns "us".
	 */
	private static String getSimCountry(Context context) {
		String country = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
				country = tm.getSimCountryIso();
		} catch (Throwable t) {
		}

		if ((country == null) || (country.equals("")))
			country = Locale.getDefault().getCountry().toLowerCase();
		return country == null ? "error" : country;
	}

	/**
	 * Builds "language_country" from the locale language and the SIM country, for example "en" and
	 * SIM "de" give "en_de". Without a SIM country it uses the locale's own country, for example
	 * "en_us".
	 */
	private static String getLocaleTag(Context context) {
		String localeTag = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				localeTag = tm.getSimCountryIso();
				if ((localeTag != null) && (!localeTag.equals(""))) {
					localeTag = String
							.format("%s_%s", new Object[] {
									Locale.getDefault().getLanguage()
											.toLowerCase(),
									localeTag.toLowerCase() });
				}
			}
		} catch (Throwable t) {
		}

		if ((localeTag == null) || (localeTag.equals("")))
			localeTag = String.format("%s_%s", new Object[] {
					Locale.getDefault().getLanguage().toLowerCase(),
					Locale.getDefault().getCountry().toLowerCase() });
		Log.d("trace", "language :" + localeTag);
		return localeTag == null ? "error" : localeTag;
	}
	
	/**
	 * Returns the CryptoUtil.crypt output after converting it to UTF-8 bytes and back.
	 */
	static String applyCipher(String paramString) {
	    byte[] cryptdata = null;
	    String result = null;
		if (paramString != null) {
			String ciphered = CryptoUtil.crypt(paramString,
					"YOUR_16_CHAR_KEY");
			try {
				cryptdata = ciphered.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		try {
			result = new String(cryptdata, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Buy spends the configured price with this activity as callback and disables the button.
		// The completed-spend and failed-spend branches of refreshViews turn it back on.
		switch (v.getId()) {
		case R.id.buytheme:
			if (NetworkUtil.isNetworkAvailable(this)) {
				h.a().a(GetjarConfig.tapjoyPrice, this);
				buyButton.setEnabled(false);
			} else {
				showErrorDialog(this, R.string.tapjoy_no_net);
			}
			break;
		}

	}
}
