// Stand-in for the GetJar SDK's Licensing: the licence check always answers unlicensed.
package com.getjar.sdk;

import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;

public class Licensing {

	public Licensing(GetJarContext context) {
	}

	public void isUnmanagedProductLicensedAsync(String productId, IsUnmanagedProductLicensedListener listener) {
		listener.isUnmanagedProductLicensedEvent(productId, false);
	}
}
