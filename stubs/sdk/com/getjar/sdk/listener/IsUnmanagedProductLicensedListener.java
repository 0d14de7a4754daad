// Stand-in for the GetJar SDK's listener of a licence check.
package com.getjar.sdk.listener;

public interface IsUnmanagedProductLicensedListener {

	void isUnmanagedProductLicensedEvent(String productId, boolean licensed);
}
