/*
 * Keeps the PreviewTheme it was built with and finishes it on any broadcast delivered here. The
 * intent's action is not checked.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the preview when the lock screen unlocks.
 */
final class UnlockBroadcastReceiver extends BroadcastReceiver
{
	final PreviewTheme preview;

	UnlockBroadcastReceiver(final PreviewTheme preview)
	{
		this.preview = preview;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		preview.finish();
	}
}
