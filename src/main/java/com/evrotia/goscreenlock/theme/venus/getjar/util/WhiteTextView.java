/*
 * Builds a TextView in code that draws opaque white text in the typeface RootView keeps in its
 * static field.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.util;

import android.content.Context;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.view.RootView;

public final class WhiteTextView extends TextView {
	public WhiteTextView(Context context) {
        super(context);
        this.setTypeface(RootView.typeface);
        this.setTextColor(0xffffffff);
    }
}
