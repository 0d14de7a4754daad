package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * Caches theme backgrounds by index with a 4 MB budget measured in bitmap bytes.
 */
final class BitmapCache extends LruCache
{
	final ThemeLayout layout;

	BitmapCache(final ThemeLayout layout)
	{
		super(4 * 1024 * 1024);
		this.layout = layout;
	}

	@Override
	protected final int sizeOf(final Object key, final Object value)
	{
		int size;
		BitmapDrawable d = (BitmapDrawable) value;
		Bitmap b = d.getBitmap();
		if (b == null)
		{
			size = super.sizeOf(key, d);
		}
		else
		{
			// Row bytes times height gives the pixel buffer size; example 1080 px ARGB_8888 rows
			// are 4320 bytes, times 1920 is about 8 MB, above the budget.
			size = b.getRowBytes() * b.getHeight();
		}
		return size;
	}
}
