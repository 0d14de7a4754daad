// Stand-in for the in-app billing listener of a setup or purchase request's response code.
package com.evrotia.goscreenlock.theme.venus.getjar.billing;

public interface BillingResultListener {

	void onBillingResult(int responseCode, String message);
}
