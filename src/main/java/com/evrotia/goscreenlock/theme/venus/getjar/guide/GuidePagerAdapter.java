/*
 * Builds one ImageView per drawable id in pages and adds it to the pager's container. The object
 * returned for each page is that view itself.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The guide pages: one full-size image each. */
final class GuidePagerAdapter extends PagerAdapter {

	final Context context;
	final int[] pages;

	GuidePagerAdapter(Context context, int[] pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_XY stretches the image to fill the page without keeping its aspect ratio.
		image.setImageResource(pages[position]);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the ImageView returned by instantiateItem, so it can be removed
		// directly. isViewFromObject relies on the same identity.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
