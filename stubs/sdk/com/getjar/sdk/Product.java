// Stand-in for the GetJar SDK's Product: an id and its price in GetJar gold.
package com.getjar.sdk;

public class Product {

	private final String productId;
	private final int amount;

	public Product(String productId, int amount) {
		this.productId = productId;
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public int getAmount() {
		return amount;
	}
}
