/*
 * Scroller that ignores any duration it is given and runs every scroll over scrollDuration, which
 * is 200 ms, so each scroll animates at one fixed length.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

	private int scrollDuration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is thrown away here.
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		// Without this override, the four-argument form would use Scroller's own default duration
		// instead of the fixed one.
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

}
