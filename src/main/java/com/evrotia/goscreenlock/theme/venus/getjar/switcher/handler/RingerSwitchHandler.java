/*
 * Flips the ringer between normal and silent through the audio service. A receiver for ringer-mode
 * changes, built around this handler, is registered from construction until release. release
 * clears the field, so a second release does nothing.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Ringer switch between normal and silent; status 0 means it rings, 1 that it does not.
 */
final class RingerSwitchHandler implements SwitchHandler
{
	private Context context;
	private AudioManager audioManager;
	private RingerModeReceiver receiver;

	public RingerSwitchHandler(Context context)
	{
		this.context = context;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		receiver = new RingerModeReceiver(this);
		// The receiver reports every ringer change, including the ones toggle() makes.
		context.registerReceiver(receiver, new IntentFilter(
				AudioManager.RINGER_MODE_CHANGED_ACTION));
	}

	@Override
	public final void toggle()
	{
		// Any mode other than normal, vibrate included, switches to normal, so a toggle from
		// vibrate gives a ringing phone, not a silent one.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
		{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		else
		{
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}

	@Override
	public final int getType()
	{
		return 5;
	}

	@Override
	public final void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_ringer_change");
		// Vibrate counts as not ringing, so it is reported as 1, the same as silent.
		status.putExtra("STATUS",
				audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? 0 : 1);
		context.sendBroadcast(status);
	}

	@Override
	public final void release()
	{
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
