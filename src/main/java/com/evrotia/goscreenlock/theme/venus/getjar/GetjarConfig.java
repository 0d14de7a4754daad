/*
 * Holds process-wide settings as mutable public static fields. ConfigLoader fills them and other
 * classes in the package read them. The initializers are defaults that apply until a loader
 * overwrites them, and nothing here persists across process restarts.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import java.util.HashMap;

/**
 * <br>类功能描述: Getjar商城配置
 */
public final class GetjarConfig {
	// 是否显示log
	public static boolean logEnabled = false;

	// 当前购买的产品Id
	public static String productId; 

	// 正式版本的getjar的AppId
	public static String getjarAppId;

	// 正式版本getjar的token
	public static String getjarToken;

	// 正式版本sponsorpay的AppId
	public static String sponsorPayAppId;

	// 正式版本sponsorpay的token
	public static String sponsorPayToken;

	// 正式版本tapjoy的AppId
	public static String tapjoyAppId;

	// 正式版本tapjoy的token
	public static String tapjoyToken;

	// 安全密钥
	public static String securityKey;
	
	// 是否有折扣功能
	public static boolean discountEnabled = false;

	/**
	 * Integer price defaults, used when the config omits a price element or it fails to parse as
	 * an int.
	 */
	public static int getjarPrice = 200;

	public static int sponsorPayPrice = 100;

	public static int tapjoyPrice = 150;
	
	/**
	 * The only float-valued price; it stays 0 unless the config supplies one.
	 */
	public static float fortumoPrice = 0;
	
	/**
	 * Kept when loadPayTypes finds no matching country entry.
	 */
	public static String payType = "4#1";

	// 各价格点对应的AppId和Token
	public static HashMap priceTable = new HashMap();

	static {
		// Keys are boxed Floats, so a lookup must pass a float such as 2.99f; a Double 2.99 is not
		// equal to it. Each value is an id and a token joined by a colon.
		priceTable.put(2.99f, "YOUR_APP_ID_2_99" + ":" + "YOUR_TOKEN_2_99");
		priceTable.put(3.99f, "YOUR_APP_ID_3_99" + ":" + "YOUR_TOKEN_3_99");
	}

}
