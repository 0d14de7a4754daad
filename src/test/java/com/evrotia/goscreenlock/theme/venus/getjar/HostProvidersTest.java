/*
 * Exercises two content providers through the application's ContentResolver, the way an outside
 * app reaches them. One keeps settings inserted as ContentValues and returns them from a path
 * under its URI. The other stores rows and filters them with a selection. Each test inserts first
 * and then queries, so what is read back depends only on that test's own inserts.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The providers only the host app calls, through a ContentResolver as it calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HostProvidersTest
{
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void themeSetProviderKeepsTheNonEmptyValuesItIsGiven()
	{
		ContentValues values = new ContentValues();
		values.put("f_folderpath", "/sdcard/venus");
		values.put("show_weather", "false");
		values.put("background", "");
		resolver.insert(ThemeSetProvider.CONTENT_URI, values);

		// The read goes to the "t_pic" path under the provider's URI, not to the URI the values
		// were inserted at.
		Cursor c = resolver.query(Uri.withAppendedPath(ThemeSetProvider.CONTENT_URI, "t_pic"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("/sdcard/venus", c.getString(c.getColumnIndex("f_folderpath")));
		assertEquals("false", c.getString(c.getColumnIndex("show_weather")));
		// "background" was put as an empty string and "f_currpicpath" was never put, yet both read
		// "0": the provider keeps only non-empty values and answers "0" for the rest.
		assertEquals("0", c.getString(c.getColumnIndex("background")));
		assertEquals("0", c.getString(c.getColumnIndex("f_currpicpath")));
		c.close();
	}

	@Test
	public void missedProviderStoresAndSelectsSmsRows()
	{
		Uri sms = Uri.parse("content://com.pierr.missed/sms_tb");
		// Two rows are stored: deleted 0 gives long_time 1000 with is_delete 0, and deleted 1
		// gives 1001 with is_delete 1, so the query below must match just the first.
		for (int deleted = 0; deleted < 2; deleted++)
		{
			ContentValues values = new ContentValues();
			values.put("long_time", 1000L + deleted);
			values.put("is_delete", deleted);
			resolver.insert(sms, values);
		}
		Cursor c = resolver.query(sms, new String[] {"long_time"}, "is_delete = ?", new String[] {"0"}, null);
		// a row stored while the host still holds that answer leaves the answer readable
		ContentValues later = new ContentValues();
		later.put("long_time", 2000L);
		later.put("is_delete", 1);
		resolver.insert(sms, later);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(1000L, c.getLong(0));
		c.close();
		// A path the provider does not know yields a null cursor rather than an empty one.
		assertNull(resolver.query(Uri.parse("content://com.pierr.missed/other"), null, null, null, null));
	}
}
