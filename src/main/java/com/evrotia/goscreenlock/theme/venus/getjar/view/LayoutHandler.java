package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

/**
 * Applies slider layout params posted from onStateChanged.
 */
final class LayoutHandler extends Handler
{
	final ThemeLayout layout;

	LayoutHandler(ThemeLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		// what 0 carries the slider's LayoutParams in obj.
		if (msg.what == 0)
		{
			if (layout.slider != null)
			{
				layout.slider.setLayoutParams((FrameLayout.LayoutParams) msg.obj);
			}
		}
	}
}
