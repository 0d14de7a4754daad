// Stand-in for the GetJar SDK's answer that a purchase on the rewards page succeeded.
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseSucceededResponse implements Serializable {
}
