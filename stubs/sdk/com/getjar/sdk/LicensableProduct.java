// Stand-in for the GetJar SDK's LicensableProduct: a product sold with a licence.
package com.getjar.sdk;

public class LicensableProduct extends Product {

	public LicensableProduct(String productId, String name, String description, int amount, int iconResId,
			License.LicenseScope scope) {
		super(productId, amount);
	}
}
