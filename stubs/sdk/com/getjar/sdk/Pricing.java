// Stand-in for the GetJar SDK's Pricing: a base price in GetJar gold.
package com.getjar.sdk;

public class Pricing {

	final int price;

	public Pricing(int price) {
		this.price = price;
	}
}
