// Stand-in for the GetJar SDK's rewards page: once shown, it answers "closed" through the context's result
// receiver (on the main thread, as the page ends); only a test's own call to setPaidForTest makes it answer a
// succeeded purchase.
package com.getjar.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

public class GetJarPage {

	private static boolean paidForTest = false;

	private final GetJarContext context;
	private Product product;

	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public GetJarPage(GetJarContext context) {
		this.context = context;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void showPage() {
		final Bundle answer = new Bundle();
		answer.putSerializable("response", paidForTest ? new PurchaseSucceededResponse() : new CloseResponse());
		new Handler(Looper.getMainLooper()).post(() -> context.receiver.send(0, answer));
	}
}
