/*
 * Runs the purchase step for a lock-screen theme. onCreate loads configuration and builds a
 * PurchaseManager, a PurchaseStore and a GetJar context wired to a RewardsReceiver. It then either
 * ends at once when the theme is already marked paid, or starts background threads that go on to
 * check purchases. Dialog id 1 lists payment options parsed from GetjarConfig.payType. The static
 * helpers take the activity as an argument so listener and runnable classes can drive GetJar
 * sign-in, license checks, the rewards page, in-app billing and offer walls through it, sharing
 * price, priceType, pricingList and authInProgress across those steps.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.LicensableProduct;
import com.getjar.sdk.License;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.utilities.StringUtility;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingHelper;
import com.evrotia.goscreenlock.theme.venus.getjar.billing.BillingResultListener;
import com.evrotia.goscreenlock.theme.venus.getjar.billing.PurchaseStateListener;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class DialogActivity extends Activity implements AdListener {

	/**
	 * Built in onCreate around rewardsReceiver; the Licensing, UserAuth, Localization and
	 * GetJarPage calls below all use this one context.
	 */
	GetJarContext getJarContext = null;
	GetJarPage getJarPage = null;
	SharedPreferences sharedPrefs = null;
	RewardsReceiver rewardsReceiver = null;
	private HashMap priceCache	= null;
	/**
	 * Country code to price, filled lazily by loadPrice from LocaleHelper.getPrices and kept once
	 * it is non-empty.
	 */
	private HashMap priceMap	= null;
	/**
	 * Stays -1 until loadPrice or a saved reward price sets it; it feeds Pricing,
	 * PurchaseManager.startPurchase and saveRewards.
	 */
	int price = -1;
	private String androidId = null;
	
	String aibKey = null;
	/**
	 * 0 means loadPrice took a cached relativePrice; any other value means an absolute price, and
	 * loadPrice sets 1 whenever it computes the price from priceMap.
	 */
	int priceType = 0;
	
	/**
	 * Each ensureUserAuth call that gets past the authInProgress guard appends one more Pricing
	 * here, and the whole list goes to getRecommendedPricesAsync.
	 */
	protected ArrayList pricingList = new ArrayList();
	protected Pricing pricing = null;
	protected RecommendedPrices recommendedPrices = null;
	/**
	 * Static, so the most recently built product is shared by every instance of this activity.
	 */
	private static LicensableProduct licensableProduct = null;
	private static Localization localization = null;
	
	private LockDialog dialog = null;
	private Handler handler = null;
	Context context = null;
	
	private String accountName = "";
	boolean fromGolocker = false;
	boolean fromDetail = false;
	
	private ProgressBar progressBar = null;

	BillingHelper billingHelper;

	private boolean isSpecialPackage = false;
	boolean debugMode = false;
	private boolean isPaid = false;
	PurchaseStore lockerPrefs;
	UserAuth userAuth;
	
	ProgressDialog progressDialog;
	PurchaseManager purchaseManager = null;
	
	BillingResultListener billingResultListener = new BillingResultCallback(this, (byte) 0);
	PurchaseStateListener purchaseStateListener = new PurchaseStateCallback(this, (byte) 0);
	
	/**
	 * Package name to CachedPrice; when it holds an entry for this package, loadPrice uses that
	 * entry instead of priceMap.
	 */
	HashMap sdCardPrices = null;
	
	/**
	 * Reset just before each asynchronous GetJar call (license check, sign-in, recommended
	 * prices).
	 */
	long startTime = 0;
	long timestamp = 0;
	EnsureUserAuthListener authListener = new UserAuthListener(this);
	/**
	 * While true, ensureUserAuth does nothing and launchRewardsPage2 returns early;
	 * setAuthInProgress changes it and also dismisses the progress dialog.
	 */
	boolean authInProgress = false;
	
	//adm变量
	InterstitialAd interstitialAd;
	/**
	 * Set only by the AdListener callbacks at the end of this class.
	 */
	boolean adReceived = false;

	static void checkForLicenses(DialogActivity activity) {
		// Shows progress, stamps startTime, then asks GetJar asynchronously whether the product
		// named by getProductId is licensed; the answer goes to LicenseCheckListener.
		activity.showProgressOnUi("Looking for past purchases");
		DebugLog.debug("TEST", "checkForLicenses true");
		activity.startTime = System.currentTimeMillis();
		new Licensing(activity.getJarContext).isUnmanagedProductLicensedAsync(activity.getProductId(),
				new LicenseCheckListener(activity));
	}

	static void showProgressDialog(DialogActivity activity, String message) {
		activity.showProgress(message);
	}

	/**
	 * 未购买时 有保存的商品则直接打开getjar页面 否则开始支付
	 */
	static void startPurchase(DialogActivity activity) {
		activity.sharedPrefs = activity.getSharedPreferences(activity.getPackageName(), 1);
		// Unpurchased only when both the "purchased" preference and the purchase file say so. A
		// saved reward product reopens the rewards page at its saved price; otherwise
		// PurchaseManager starts a purchase for the intent's "id" extra.
		if (!activity.sharedPrefs.getBoolean("purchased", false)
				&& !activity.purchaseManager.isPurchaseFileValid(activity.getApplicationContext())) {
			String productId = activity.lockerPrefs.getRewardProdId();
			if (productId != null && !productId.equals("")) {
				activity.price = activity.lockerPrefs.getRewardPrice();
				activity.getJarPage.setProduct(activity.createLicensableProduct(activity.price));
				// Busy is cleared before the page opens, the same order launchRewardsPage2 uses.
				activity.lockerPrefs.setBusy(false);
				activity.getJarPage.showPage();
			} else {
				activity.purchaseManager.startPurchase(activity.getIntent().getStringExtra("id"), activity.price);
			}
		} else {
			// Already purchased by either record: report success and close without opening any
			// payment screen.
			activity.purchaseManager.setPurchased(true);
			activity.purchaseManager.onPurchaseSuccess();
			activity.finish();
		}
	}

	static void setupInAppBilling(DialogActivity activity) {
		String billingKey = GetjarConfig.securityKey;
		String packageName = activity.getPackageName();
		String aibKey = PackageChecker.getAibKey(packageName);
		// Without a key from PackageChecker the package name is used with dots turned to
		// underscores and lowercased, e.g. "com.example.Theme" becomes "com_example_theme".
		activity.aibKey = aibKey == null ? packageName.replaceAll("\\.", "_").toLowerCase() : aibKey;
		Log.i("TEST", billingKey);
		Log.i("TEST", "mAibKey = " + activity.aibKey);
		Log.i("TEST", "Creating IAB helper.");
		activity.billingHelper = new BillingHelper(activity, billingKey);
		activity.billingHelper.prepare();
		Log.i("TEST", "Starting setup.");
		// Setup completes asynchronously; its result is handled by BillingSetupListener.
		activity.billingHelper.startSetup(new BillingSetupListener(activity));
	}

	static void launchSponsorPay(DialogActivity activity) {
		// Request code 255 brings the result back through onActivityResult, which offers it to
		// billingHelper before the default handling.
		activity.startActivityForResult(SponsorPayPublisher.a(activity.getApplicationContext(),
				activity.purchaseManager.channel, GetjarConfig.sponsorPayAppId, GetjarConfig.sponsorPayToken), 255);
	}

	static void initTapjoy(DialogActivity activity) {
		com.tapjoy.sdk.android.publisher.x.a();
		com.tapjoy.sdk.android.publisher.h.a(activity.getApplicationContext(), GetjarConfig.tapjoyAppId,
				GetjarConfig.tapjoyToken);
		com.tapjoy.sdk.android.publisher.h.a();
		com.tapjoy.sdk.android.publisher.h.b();
	}

	static void startBackgroundTask(DialogActivity activity) {
		// The task runs off the main thread, so any progress UI it needs has to go through
		// showProgressOnUi or dismissProgress.
		new Thread(new BackgroundTask(activity)).start();
	}

	static void ensureUserAuth(DialogActivity activity) {
		if (!activity.authInProgress) {
			activity.showProgressOnUi("Signing in");
			// loadPrice must run before the Pricing is built, because Pricing reads price as it
			// stands at that moment.
			activity.loadPrice();
			activity.pricing = new Pricing(activity.price);
			activity.pricingList.add(activity.pricing);
			activity.startTime = System.currentTimeMillis();
			EnsureUserAuthListener listener = activity.authListener;
			DebugLog.debug("TEST", "ensureUserAuth");
			if (StringUtility.isNullOrEmpty("Pick an account to use with theme")) {
				throw new IllegalArgumentException("theTitle cannot be null");
			}
			if (listener == null) {
				throw new IllegalArgumentException("listener cannot be null");
			}
			// Marked busy here; it is cleared again when the rewards page is shown.
			activity.lockerPrefs.setBusy(true);
			activity.userAuth = new UserAuth(activity.getJarContext);
			// The title string is shown in GetJar's account picker; the sign-in result arrives in
			// authListener.
			activity.userAuth.ensureUserAsync("Pick an account to use with theme", listener);
		}
	}

	static void onPurchased(DialogActivity activity) {
		DebugLog.debug("TEST", "PURCHASED");
		activity.sharedPrefs = activity.getSharedPreferences(activity.getPackageName(), 1);
		// Writing the purchase file and sending the code happen only the first time a purchase is
		// recorded; success reporting and finishing happen every time.
		if (!activity.sharedPrefs.getBoolean("purchased", false)
				&& !activity.purchaseManager.isPurchaseFileValid(activity.getApplicationContext())) {
			activity.purchaseManager.setPurchased(true);
			activity.purchaseManager.writePurchaseFile(activity.getApplicationContext());
			activity.purchaseManager.sendCode1(activity.price);
		}
		activity.purchaseManager.onPurchaseSuccess();
		activity.finish();
	}
	
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
        
        progressBar = (ProgressBar)findViewById(R.id.progressBar);        
        progressBar.setVisibility(View.VISIBLE);
        
        isSpecialPackage = PackageChecker.isSpecial(getApplicationContext().getPackageName());
        
        context = this;

        AdRequest request = new AdRequest();
        // The ad loads asynchronously; whether it arrived is recorded only through the AdListener
        // callbacks.
        interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd(request);
		
        //将getJar组件恢复为默认启用状态
        disableUnusedComponents();
        
        // Config must be loaded before GetjarConfig is read below for discountEnabled, logEnabled
        // and the GetJar id and token.
        ConfigLoader.loadConfig(this);
        ConfigLoader.loadProperties(this);
        ConfigLoader.loadPayTypes(this);
        
        //测试模式
        debugMode = GetjarConfig.discountEnabled;
        
        if (GetjarConfig.logEnabled) {
        	DebugLog.enabled = true;
        	new Thread(new ThemeInstallChecker(this)).start();
		} 
        
        // Shared with PurchaseManager and RewardsReceiver, so GetJar results reach RewardsReceiver
        // on this handler.
        handler = new ActivityHandler(this);

        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts != null && accounts.length > 0) {
            // Takes the first Google account; with none, accountName stays "".
            accountName = accounts[0].name;
        }        
        
        Context con = getApplicationContext();
        if (con != null) {
			// androidId stays null if there is no application context, and it is passed on that
			// way to PurchaseManager and isThemePaid.
			androidId = Settings.Secure.getString(con.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
        
        lockerPrefs = new PurchaseStore(getApplicationContext());
        String uid = getIntent().getStringExtra("uid");
        purchaseManager = new PurchaseManager(getApplicationContext(), handler, androidId, accountName, uid, debugMode);
        
        rewardsReceiver = new RewardsReceiver(handler, this, purchaseManager, lockerPrefs);
        // Passing rewardsReceiver here is what routes GetJar purchase, blacklist and close
        // responses to it.
        getJarContext = new GetJarContext(this, GetjarConfig.getjarAppId, GetjarConfig.getjarToken, rewardsReceiver);
        getJarPage = new GetJarPage(getJarContext);

        //如果已经购买了 直接开启主题
        if(lockerPrefs.isThemePaid(androidId)) {
        	purchaseManager.setPurchased(true);
        	purchaseManager.onPurchaseSuccess();
        	finish();
        }
        
        // An "is_paid" extra skips all payment work: show the discount notification and close.
        isPaid = getIntent().getBooleanExtra("is_paid", false);
        if(isPaid) {
        	progressBar.setVisibility(View.GONE);
        	purchaseManager.showDiscountNotification();
        	finish();
        } else {
            // Both threads run alongside the rest of onCreate; the two source flags are read only
            // on this unpaid path.
            startBackgroundTask(this);
            new Thread(new CheckPurchaseRunnable(this)).start();
            
            fromGolocker = getIntent().getBooleanExtra("is_from_golocker", false);
            fromDetail = getIntent().getBooleanExtra("is_from_detail", false);
        }
    }
    
    /**
     * Resets the GetJar components to their default enabled state
     */
    private void disableUnusedComponents() {
		// Uses the context field, which onCreate assigns before calling this method; called any
		// earlier, it would throw a NullPointerException.
		PackageManager pm = context.getPackageManager();
		final String[] names = {
				"com.getjar.sdk.data.metadata.PackageMonitor",
				"com.getjar.sdk.rewards.GetJarService",
		};

		for (String name : names) {
			ComponentName componentName = new ComponentName(context.getPackageName(), name);
			// DEFAULT returns each component to its manifest-declared state, and DONT_KILL_APP
			// keeps the process running while the change applies.
			pm.setComponentEnabledSetting(componentName,	PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
		}		
	}
	
	/**
	 * Copies logcat output line by line into a file named "<millis>_locker_log.txt", stopping at
	 * the first line containing END_LOG_TAG. onDestroy logs that marker. Nothing is written when
	 * storage is unavailable, and any exception is printed and swallowed.
	 */
	protected final void saveLogcat() {
	    try {
	      Process process = Runtime.getRuntime().exec("logcat");
	      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	              
	      if(FileUtil.isStorageAvailable()) {
	    	  String filePath = System.currentTimeMillis() + "_locker_log.txt";
	    	  filePath = PurchaseManager.getFilePath(filePath);
	    	  File logFile = new File(filePath);
	          if (!logFile.exists()) {
	        	  logFile.createNewFile();
	          }
	          
	          FileWriter fileWriter = new FileWriter(logFile);
	          
	          String line = "";
	          while ((line = bufferedReader.readLine()) != null)
	          {
	        	  fileWriter.write(line + "\n");
	        	  // Flushing each line keeps what was read so far in the file even if reading
	        	  // stops early.
	        	  fileWriter.flush();
	              if (line.contains("END_LOG_TAG")) {
	            	  break;
	              }
	          }
	          bufferedReader.close();
	          fileWriter.close();
	      }
	
	    } 
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

    @Override
    protected void onResume() {
        super.onResume();        
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

    /**
     * 此处需要做一下清理和解绑
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Marker line that saveLogcat stops copying at.
    	DebugLog.error("TEST", "END_LOG_TAG");
    	if (progressDialog != null) {
    		// Dismissed so the dialog window does not outlive the activity.
    		progressDialog.dismiss();
    	}
    	/********支付功能清理和解绑********/
		if (billingHelper != null) {
			billingHelper.dispose();
			// Nulled so a later onActivityResult returns early instead of using a disposed helper.
			billingHelper = null;
		}
		
		if (interstitialAd != null) {
			interstitialAd.stopLoading();
			interstitialAd = null;
		}
				
    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog result = null;
		// Only id 1 builds a dialog; any other id returns null.
		switch (id) {
		case 1:
			dialog = new LockDialog(this, this);
			dialog.setContentView(R.layout.dialog_layout);
			LinearLayout content = (LinearLayout) dialog
					.findViewById(R.id.dialog_content);
			if (rewardsReceiver != null) {
				// Entries are '#'-separated numbers, e.g. "4#1#2" gives payIds {4, 1, 2}.
				String[] stringIds = GetjarConfig.payType.split("#");
				int[] payIds = new int[stringIds.length];
				for (int i = 0; i < stringIds.length; i++) {
					try {
						// An entry that fails to parse stays 0 and is skipped in the loop below.
						payIds[i] = Integer.parseInt(stringIds[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				for (int i = 0; i < payIds.length; i++) {
					if((payIds[i] != 0) && (this.createDialogItem(payIds[i]) != null)){
						content.addView(this.createDialogItem(payIds[i]));
					}
					else{
						continue;
					}
					// A divider follows each added item except one that came from the last payIds
					// entry.
					if (i < payIds.length-1) {
						ImageView imgLine = new ImageView(this);
						LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT, 0);
						imgLine.setLayoutParams(lineParams);
						imgLine.setBackgroundResource(R.drawable.dialog_line);
						content.addView(imgLine);
					}
				}
			}
			
			// The spinner from onCreate is hidden once the dialog content exists.
			progressBar.setVisibility(View.GONE);
			result = dialog;
			break;
		}
		return result;
	}

	/**
	 * Builds one clickable row: an icon, text that fills the remaining width, and, for type 6
	 * only, a "new" label.
	 */
	private View createDialogItem(int i) {
		LinearLayout item = new LinearLayout(this);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setClickable(true);
		ImageView img = new ImageView(this);
		TextView text = new TextView(this);
		ImageView newLabel = new ImageView(this);
		
		int dialog_pic_width = (int) getResources().getDimension(R.dimen.dialog_pic_width);
		int dialog_pic_height = (int) getResources().getDimension(R.dimen.dialog_pic_height);
		int dialog_pic_margin = (int) getResources().getDimension(R.dimen.dialog_pic_margin_left);
		int dialog_text_height = (int) getResources().getDimension(R.dimen.dialog_item_text_height);
		int dialog_text_margin = (int) getResources().getDimension(R.dimen.dialog_item_text_margin_left);
		int dialog_text_size = (int) getResources().getDimension(R.dimen.dialog_item_text_size);
		
		LayoutParams imgParams = new LayoutParams(dialog_pic_width, dialog_pic_height);
		imgParams.setMargins(dialog_pic_margin, 0, 0, 0);
		img.setLayoutParams(imgParams);
		item.addView(img);

		// Weight 1 lets the text take the width left after the icon.
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dialog_text_height, 1);
		textParams.setMargins(dialog_text_margin, 0, 0, 0);
		text.setLayoutParams(textParams);
		text.setTextSize(dialog_text_size);
		text.setTextColor(Color.parseColor("#6e6e6e"));
		text.setGravity(Gravity.CENTER_VERTICAL);
		item.addView(text);
		
		LayoutParams newLabelParams = new LayoutParams(
				(int)getResources().getDimension(R.dimen.dialog_item_new_width),
				(int)getResources().getDimension(R.dimen.dialog_item_new_height));
		newLabelParams.gravity = Gravity.TOP;
		newLabel.setLayoutParams(newLabelParams);

		// Types 1, 2, 3, 4 and 6 get an icon and label; any other number yields a row with
		// neither, which still gets a click listener.
		switch (i) {
		// In-app billing
		case 1:
			img.setBackgroundResource(R.drawable.appbilling_icon);
			text.setText(R.string.payment_list_item2);
			break;
		// Tapjoy
		case 3:
			img.setBackgroundResource(R.drawable.tap);
			text.setText(R.string.payment_list_item4);
			break;
		// SponsorPay
		case 2:
			img.setBackgroundResource(R.drawable.sponsorpay);
			text.setText(R.string.payment_list_item3);
			break;
		// Fortumo
		case 6:
			img.setBackgroundResource(R.drawable.fortumo_icon);
			text.setText(R.string.payment_list_item6);
			item.addView(newLabel);
			newLabel.setBackgroundResource(R.drawable.new_tag);
			break;
		// GetJar
		case 4:
			img.setBackgroundResource(R.drawable.getjar_icon);
			text.setText(R.string.payment_list_item1);
			break;
		}
		// The listener receives the raw pay-type number, so the number alone decides which payment
		// path a click starts.
		item.setOnClickListener(new ItemClickListener(this, i));
		return item;
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("TEST", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// With no billing helper (before setup or after onDestroy), the result is dropped without
		// calling super.
		if (billingHelper == null) return;
		
		//判断是否通过appbilling支付 如果不是 返回false
	    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
	        super.onActivityResult(requestCode, resultCode, data);	        
	    }
	    else {
	        Log.i("TEST", "onActivityResult handled by IABUtil.");
	    }
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
    /**
     * 首先看sd卡中有没有记录过主题的price数据 如果有 直接使用
     */
	final void loadPrice() {
		String packageName = getPackageName();
		// A cached SD-card entry wins. With priceToUse 0 the relativePrice is used; with any other
		// value, the absolute price.
		if(sdCardPrices != null && sdCardPrices.get(packageName) != null) {
			CachedPrice cachedPrice = (CachedPrice) sdCardPrices.get(packageName);
			DebugLog.debug("TEST", "使用SD卡中的数据，pricetouse = " + cachedPrice.priceToUse +
                    ",price = " + cachedPrice.price + ",relaprice=" + cachedPrice.relativePrice);
            priceType = cachedPrice.priceToUse;
            if(priceType == 0) {
            	price = cachedPrice.relativePrice;
            } else {
            	price = cachedPrice.price;
            }
		} else {
			DebugLog.debug("TEST", "SD卡没有数据");
			String country = LocaleHelper.getCountry(getApplicationContext());
			// The price map is loaded only when missing or empty, then reused.
			if((priceMap == null) || (priceMap.size() == 0)) {
				priceMap = LocaleHelper.getPrices(this, isSpecialPackage);
			}
			//如果本地有该国家的价格 则使用绝对金币 否则使用others的价格
            if(priceMap != null && priceMap.get(country) != null) {
            	price = (Integer)priceMap.get(country);
            	priceType = 1;
            	DebugLog.debug("TEST", "使用绝对金币 " + price);
            } else {
            	// A country without its own entry falls back to "others", raised to at least 10;
            	// e.g. others 5 becomes 10, while 25 stays 25.
            	price = (Integer) priceMap.get("others");
            	//确保others支付的价格至少是 10
            	price = atLeastMinPrice(price);
				priceType = 1;
				DebugLog.debug("TEST", "使用others金币 " + price);
            }			
		}
	}
	
    static int atLeastMinPrice(int price) {
    	// Floor of 10: 3 returns 10, 10 returns 10, 40 returns 40.
    	return price < 10 ? 10 : price;
    }
    
    final String getProductId() {
    	String pakageName = "";
    	String packageId = getPackageName();
    	// Keeps the text after the first "theme.", e.g. "com.example.theme.blue.sky" gives
    	// "blue_sky"; with no "theme.", or "theme." at index 0, the id is "".
    	int pos = packageId.indexOf("theme.");
    	if (pos > 0) {
			pakageName = packageId.substring(pos + 6);
		}
    	
    	int count = pakageName.length();
    	//productid 只保留最后 36 个字符
    	if (count > 36) {
    		// Only the last 36 characters are kept, and the dot replacement below does not change
    		// the length.
    		pakageName = pakageName.substring(count - 36, count);
    	}
    	pakageName = pakageName.replace(".", "_");
    	DebugLog.debug("TEST", "productId = " + pakageName);
    	return pakageName;
    }
    
	/**
	 * Creates the product to purchase with the given price
	 */
	protected final LicensableProduct createLicensableProduct(int priceToUse) {
		DebugLog.debug("TEST", "最终价格为 ： " + priceToUse);
		// Recorded so RewardsReceiver can report this price when GetJar signals a successful
		// purchase.
		purchaseManager.purchaseCode = priceToUse;
		
		licensableProduct = new LicensableProduct(
				getProductId(), 
				getResources().getString(R.string.app_name),
				"A wonderful getjar theme specially designed for GO Locker!", 
				priceToUse, 
				R.drawable.icon, 
				License.LicenseScope.USER);
		
		return licensableProduct;

	}
	
    /**
     * @Title: launchRewardsPage
     */
    protected final void launchRewardsPage2(Product purchasedProduct, int type) {    	
        DebugLog.debug("TEST", "launchRewardsPage() -- START");
        
        if (purchasedProduct == null)
            throw new IllegalArgumentException("product cannot be null");
        
        // Returns silently while sign-in is running, so no page opens during authentication.
        if (authInProgress) {
			return;
		}

		if (type == 0) {
			DebugLog.debug("TEST", "getjar推荐--- " + purchasedProduct.getAmount());
			showProgressOnUi("Checking the latest deals");
			startTime = System.currentTimeMillis();
			// Type 0 first fetches recommended prices for pricingList; RecommendedPricesListener
			// gets the product to continue with.
			new Localization(getJarContext).getRecommendedPricesAsync(
					pricingList, new RecommendedPricesListener(this, purchasedProduct));
		} else {
			DebugLog.debug("TEST", "非getjar推荐--- " + purchasedProduct.getAmount());
			dismissProgress();
			getJarPage.setProduct(purchasedProduct);
			lockerPrefs.setBusy(false);
			getJarPage.showPage();
			
			// Saved after the page opens so a later startPurchase can reopen it at the same price;
			// a close response in RewardsReceiver clears it.
			lockerPrefs.saveRewards(purchasedProduct.getProductId(), price);
		}
		
        DebugLog.debug("TEST", "launchRewardsPage() -- DONE");
    } 
    
    private void showProgress(String data) {
		// Created once and reused; later calls only replace the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setButton(
					android.content.DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelButtonListener(this));
			progressDialog.setOnCancelListener(new CancelListener(this));
		}
		progressDialog.setMessage(data);
		// Not shown again if already visible, and never on a finishing activity, whose window
		// could no longer host it.
		if (!progressDialog.isShowing() && (this != null)
				&& !isFinishing()) {
			progressDialog.show();
		}
	}
	
	final void showProgressOnUi(String data) {
		// Callers include background threads and GetJar callbacks, so off the main thread the work
		// is posted to the UI thread.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			runOnUiThread(new ShowProgressRunnable(this, data));
		} else {
			showProgress(data);
		}
	}
	
	final void dismissProgress() {
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			runOnUiThread(new DismissProgressRunnable(this));
		} else {
			if (progressDialog != null) {
				if (progressDialog.isShowing() && (this != null) && !isFinishing()) {
					progressDialog.dismiss();
				}
			}
		}
	}
	
	protected final void setAuthInProgress(boolean b) {
		// Clearing or setting the flag always ends any visible progress.
		authInProgress = b;
		dismissProgress();
	}
	
	@Override
    public void onDismissScreen(Ad arg0) {
		//结束本地activity
		finish();
        // Closing the interstitial also closes this activity.
        DebugLog.info("Test", "onDismissScreen adm!!!");
    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
    	DebugLog.info("Test", "onFailedToReceiveAd adm!!!");
        // Only the flag changes on failure; nothing retries the load.
        adReceived = false;
    }

    @Override
    public void onLeaveApplication(Ad arg0) {
    	DebugLog.info("Test", "onLeaveApplication adm!!!");
    }

    @Override
    public void onPresentScreen(Ad arg0) {
        DebugLog.info("Test", "onPresentScreen adm!!!");
    }

    @Override
    public void onReceiveAd(Ad arg0) {
    	adReceived = true;
    	DebugLog.info("Test", "onReceiveAd adm!!!");
    }
}
