/*
 * Fills a caller-supplied map from language string to integer price by reading country start tags
 * until the closing countries tag. The boolean result tells whether that closing tag was reached
 * without an error.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Log;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * countries.xml解析类
 * <br>类功能描述:解析语言对应的价格表
 */
public final class CountryPriceParser
{
	/**
	 * Returns true only when the countries end tag is seen. Reaching the document end first, or
	 * any exception, returns false, and entries already put into the map stay there.
	 */
	public static boolean parseCountries(XmlPullParser xmlPullParser, HashMap priceTable) {
		if (xmlPullParser == null)
		{
            Log.i("praseXml", "ThemeInfoPraser.praseXml xmlPullParser == null || bean == null");
			return false; // 有错则返回false
		}
		boolean result = true;
		try
		{
			while (true)
			{
				if (xmlPullParser.next() == XmlPullParser.END_DOCUMENT)
				{
					result = false; // 没有读到countries结束标签则返回false
					break;
				}
				String name = xmlPullParser.getName();

				int eventType = xmlPullParser.getEventType();
				if (name != null)
				{
					if (name.equals("country") && eventType == XmlPullParser.START_TAG)
					{
                        String language = xmlPullParser.getAttributeValue(null,"language");
                        // A missing or non-numeric price attribute throws here and ends the whole
                        // parse with false. A repeated language overwrites the earlier price.
                        int price = Integer.parseInt(xmlPullParser.getAttributeValue(null,"price"));
                        priceTable.put(language, price);
					}
					else if (name.equals("countries") && eventType == XmlPullParser.END_TAG)
					{
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			result = false; // 有异常则返回false
			e.printStackTrace();
		}
		return result;
	}
}
