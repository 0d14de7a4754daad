package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.os.Handler;
import android.os.Message;

/**
 * Receives delayed fade-out requests for bubbles spawned by BubbleView.
 */
final class BubbleHandler extends Handler
{
	final BubbleView view;

	BubbleHandler(BubbleView view)
	{
		this.view = view;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		try
		{
			switch (msg.what)
			{
				// 119 is the fade-out request; obj is the sprite that started the wait.
				case 119:
					((BubbleSprite) msg.obj).startFadeOut();
					break;
			}
		}
		catch (Exception e)
		{
		}
	}
}
