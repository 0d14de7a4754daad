/*
 * Maps progress to a piecewise-linear curve: rises to 1.4 at 0.5, dips to 1.2, returns to 1.4,
 * then settles at 1.0.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.view.animation.Interpolator;

final class BounceInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float t) {
		if (t < 0.5f) {
			return 2.8f * t;
		} else if (t < 0.65f) {
			return 1.2f + (0.65f - t) * 1.3333333f;
		} else if (t < 0.8f) {
			return 1.4f - (0.8f - t) * 1.3333333f;
		}
		return 1.0f + (1.0f - t) * 2.0f;
	}
}
