/*
 * Both loaders decode with ScreenScaler.decodeOptions, and loadBitmap only forwards to load. The
 * recycle overloads pass over null and already recycled bitmaps, so repeated calls do nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/** Decodes drawable resources with the shared decode options and frees them again. */
public final class BitmapLoader {

	public static Bitmap load(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId, ScreenScaler.decodeOptions);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return load(context, resId);
	}

	public static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * A drawable whose bitmap is null ends in the bitmap overload's null check.
	 */
	public static void recycle(BitmapDrawable drawable) {
		if (drawable != null) {
			recycle(drawable.getBitmap());
		}
	}
}
