// Stand-in for the SponsorPay SDK's publisher entry: the intent of its (stand-in) offer wall.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

public final class SponsorPayPublisher {

	public static Intent a(Context context, String userId, String appId, String securityToken) {
		Intent intent = new Intent(context, OfferWallActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("app_id", appId);
		return intent;
	}
}
