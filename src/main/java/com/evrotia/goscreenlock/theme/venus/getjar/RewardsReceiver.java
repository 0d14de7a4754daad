/*
 * Receives GetJar result bundles on the handler given at construction and acts on each response
 * object among the bundle's values. A purchase success reports the recorded price code, marks the
 * theme purchased, writes the purchase file and closes the owning DialogActivity. A close response
 * reports "close" and clears the saved reward product; a blacklist response is only logged.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.getjar.sdk.response.BlacklistedResponse;
import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.util.Set;

public class RewardsReceiver extends ResultReceiver {
	private Context context 	 = null;
	private PurchaseManager purchaseManager = null;
	private PurchaseStore lockerPrefs;
	
	public RewardsReceiver(Handler handler, Context context, PurchaseManager purchaseManager, PurchaseStore lockerPrefs) {
		super(handler);
		this.context = context;
		this.lockerPrefs = lockerPrefs;
		this.purchaseManager = purchaseManager;	
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle data) {
        // resultCode is ignored; every value in the bundle is checked, so several responses in one
        // bundle are each handled.
        Set<String> keys = data.keySet();
        
        for(String key : keys) {
            Object result = data.get(key);

            // The purchase succeeded: mark the theme as purchased and close the activity
            if (result instanceof PurchaseSucceededResponse) {
            	// purchaseCode holds the price last set by DialogActivity.createLicensableProduct.
            	DebugLog.debug("TEST", "PurchaseSucceededResponse" + purchaseManager.purchaseCode);
            	purchaseManager.sendCode1Alt(purchaseManager.purchaseCode);
            	purchaseManager.setPurchased(true);
            	purchaseManager.writePurchaseFile(context);
            	// The context must be a DialogActivity, since it is cast to one to finish it.
            	purchaseManager.onPurchaseSuccess();
            	((DialogActivity)context).finish();
            }
            // The app is blacklisted
            else if (result instanceof BlacklistedResponse) {
            	DebugLog.debug("TEST", "BlacklistedResponse");
            }
            // The user has closed the offers view
            else if (result instanceof CloseResponse) {
            	DebugLog.debug("TEST", "CloseResponse : ");
            	purchaseManager.sendResponse("close");
            	// Clearing the saved reward product makes the next startPurchase begin a fresh
            	// purchase instead of reopening this page.
            	lockerPrefs.clearRewards();
            }
        }
	}
}
