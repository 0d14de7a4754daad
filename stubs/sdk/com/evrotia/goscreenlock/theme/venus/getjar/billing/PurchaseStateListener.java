// Stand-in for the in-app billing listener of an item's purchase state.
package com.evrotia.goscreenlock.theme.venus.getjar.billing;

public interface PurchaseStateListener {

	void onPurchaseStateChanged(String sku, boolean purchased);
}
