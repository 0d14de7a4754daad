/*
 * Reads three bundled XML resources and copies their values into the static fields of
 * GetjarConfig, which the rest of the package then reads. loadConfig fills ids, tokens, prices,
 * the security key and the discount flag. loadProperties fills only the log flag, and loadPayTypes
 * picks one pay-type string by the device language. Each loader walks the pull parser once,
 * matches on tag names and takes element text with nextText. Parse and IO errors are printed and
 * swallowed, so any field not yet reached keeps its earlier or default value.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * config.xml解析类 <br>
 * 类功能描述: 对配置文件xml进行解析
 */
public final class ConfigLoader {

	/**
	 * 根据xml文件设置getjar和sponsorpay的appid和tocken
	 * 
	 * @param context
	 */
	public static void loadConfig(Context context) {
		XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.config);
		if (xmlPullParser == null) {
			Log.i("TEST", "config.xml文件获取失败！！！");
		} else {
			try {
				// The loop begins with next(), so the START_DOCUMENT event is never examined.
				// nextText leaves the parser on the matched element's end tag, and the following
				// next() steps past it, so that end tag's name is not matched again.
				for (int eventType; (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT;) {
					String name = xmlPullParser.getName();
					// TEXT events have no name and are skipped here; unmatched start and end tags
					// fall through all branches.
					if (null == name) {
						continue;
					}
					if (name.equals("appid_sponsorpay")) {
						GetjarConfig.sponsorPayAppId = xmlPullParser.nextText();
					} else if (name.equals("token_sponsorpay")) {
						GetjarConfig.sponsorPayToken = xmlPullParser.nextText();
					} else if (name.equals("appid_tapjoy")) {
						GetjarConfig.tapjoyAppId = xmlPullParser.nextText();
					} else if (name.equals("token_tapjoy")) {
						GetjarConfig.tapjoyToken = xmlPullParser.nextText();
					} else if (name.equals("appid_getjar")) {
						GetjarConfig.getjarAppId = xmlPullParser.nextText();
					} else if (name.equals("token_getjar")) {
						GetjarConfig.getjarToken = xmlPullParser.nextText();
					} else if (name.equals("price_getjar")) {
						// setPrice parses the text, so a value that does not parse leaves the
						// previous price in GetjarConfig.
						setPrice("price_getjar", xmlPullParser.nextText());
					} else if (name.equals("price_sponsorpay")) {
						setPrice("price_sponsorpay", xmlPullParser.nextText());
					} else if (name.equals("price_tapjoy")) {
						setPrice("price_tapjoy", xmlPullParser.nextText());
					} else if (name.equals("price_fortumo")) {
						setPrice("price_fortumo", xmlPullParser.nextText());
					} else if (name.equals("security_key")) {
						// Only the key is trimmed; every other value is stored with any
						// surrounding whitespace exactly as written.
						GetjarConfig.securityKey = xmlPullParser.nextText().trim();
					} else if (name.equals("discount")) {
						// The match is exact and case-sensitive, so "True" or " true" turns the
						// discount off.
						GetjarConfig.discountEnabled = ("true".equals(xmlPullParser.nextText()));
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置各个收费方式的价格，这个价格由xml文件定
	 * 
	 * @param key
	 *            价格的标签名
	 * @param value
	 *            价格
	 */
	private static void setPrice(String key, String value) {
		try {
			// Only this key is parsed as a float. For example, "2.99" here gives 2.99f, while
			// "2.99" under an integer key throws NumberFormatException, which is caught below and
			// leaves that price unchanged.
			if (key.equals("price_fortumo")) {
				GetjarConfig.fortumoPrice = Float.parseFloat(value);
			} else {
				// The value is parsed before the key is checked, so an unknown key with a
				// non-numeric value also ends in the catch block.
				int price = Integer.parseInt(value);
				if (key.equals("price_getjar")) {
					GetjarConfig.getjarPrice = price;
				} else if (key.equals("price_sponsorpay")) {
					GetjarConfig.sponsorPayPrice = price;
				} else if (key.equals("price_tapjoy")) {
					GetjarConfig.tapjoyPrice = price;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据xml文件设置log是否显示
	 * 
	 * @param context
	 */
	public static void loadProperties(Context context) {
		XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.properties);
		if (xmlPullParser == null) {
			Log.i("TEST", "properties.xml文件获取失败！！！");
		} else {
			try {
				// Same traversal as loadConfig, but only the log element is read, with the same
				// exact "true" comparison.
				for (int eventType; (eventType = xmlPullParser.next()) != XmlPullParser.END_DOCUMENT;) {
					String name = xmlPullParser.getName();
					if (name == null) {
						continue;
					}
					if (name.equals("log")) {
						GetjarConfig.logEnabled = ("true".equals(xmlPullParser.nextText()));
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 根据语言读取支付方式的信息,并设置支付方式属性值,没有对应的语言就读others中的字段
     * @param context
     */
	public static void loadPayTypes(Context context) {
		try {
            XmlPullParser parser = context.getResources().getXml(R.xml.countries_paytype);
            if (parser != null) {
				String tagname;
				// Unlike the other loaders, this loop starts from getEventType, so the current
				// event is examined before the first next().
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
						.next()) {
					tagname = parser.getName();
					if (tagname != null) {
						// Only elements named country are considered, and the language and paytype
						// attributes are read from them.
						if (!tagname.equals("country")) {
							continue;
						}
						String language = parser.getAttributeValue(null, "language");
						if (language != null) {
							// The first country entry that matches the device language or is
							// "others" wins, so the order in the file decides. If an "others"
							// entry comes before an "en" entry, a device reporting "en" still gets
							// the others pay type.
							if (language.equals(DebugLog.getLanguage(context))) {
								GetjarConfig.payType = parser.getAttributeValue(null, "paytype");
								break;
							}
							if (language.equals("others")) {
								GetjarConfig.payType = parser.getAttributeValue(null, "paytype");
								break;
							}
						}
					}
				}

				// When no entry matches, payType keeps its previous value, which starts as the
				// GetjarConfig default.
				Log.i("TEST", "PayId.sPayTypes "+GetjarConfig.payType);
            }
        } catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
