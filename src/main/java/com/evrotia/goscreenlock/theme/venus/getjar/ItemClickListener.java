/*
 * Each button of the payment-choice dialog gets one listener holding its payment type. A click
 * starts that type's flow through DialogActivity; a type with no case does nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Intent;
import android.view.View;

import com.fortumo.android.FortumoPayment;
import com.tapjoy.sdk.android.publisher.TJCOffersWebView;

/** Runs the payment flow of the choice clicked in the dialog of payment choices. */
final class ItemClickListener implements View.OnClickListener {

	final DialogActivity activity;
	final int payType;

	ItemClickListener(DialogActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	public void onClick(View v) {
		switch (payType) {
		case 4:
			DialogActivity.ensureUserAuth(activity);
			break;
		case 1:
			DialogActivity.setupInAppBilling(activity);
			break;
		case 2:
			DialogActivity.launchSponsorPay(activity);
			break;
		case 3:
			DialogActivity.initTapjoy(activity);
			// initTapjoy runs before the Tapjoy web view opens. The web view gets the app id and,
			// as its user id, the purchase manager's channel.
			Intent intent = new Intent(activity, TJCOffersWebView.class);
			intent.putExtra("URL_PARAMS", "app_id=" + GetjarConfig.tapjoyAppId);
			intent.putExtra("USER_ID", activity.purchaseManager.channel);
			activity.startActivity(intent);
			break;
		case 6:
			// The priceTable entry for fortumoPrice is split on ":", and its first two parts go to
			// FortumoPayment.pay. For example, "a:b" gives "a" and "b".
			String[] service = ((String) GetjarConfig.priceTable.get(GetjarConfig.fortumoPrice)).split(":");
			FortumoPayment.pay(activity, service[0], service[1], activity.getString(R.string.app_name),
					new FortumoPaymentListener(activity));
			break;
		}
	}
}
