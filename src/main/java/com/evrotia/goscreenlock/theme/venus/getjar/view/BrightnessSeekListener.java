package com.evrotia.goscreenlock.theme.venus.getjar.view;

import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Applies brightness live to the activity window while dragging, and persists it to system
 * settings on release.
 */
final class  BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
{
	
	BrightnessSeekListener(QuickSwitchView panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		// Saves the level read when the panel opened, or the last positive value dragged to.
		// Dragging to 0 leaves the earlier level in place.
		if (this.panel.activity != null)
		{
			android.provider.Settings.System.putInt(panel.activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,this.panel.brightnessLevel);
		}
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		if (this.panel.activity != null)
		{
			
			// Progress 0 is skipped, since a window brightness of 0 could black out the screen.
			// For example, progress 128 gives 128/255 ≈ 0.5.
			if(progress > 0)
			{
				WindowManager.LayoutParams params;

				this.panel.brightnessLevel = progress;		
				
				params = this.panel.activity.getWindow().getAttributes();
				params.screenBrightness = progress/255.0F;				
				this.panel.activity.getWindow().setAttributes(params);
			}
			
		}
	}
	
	final QuickSwitchView panel;

	
}
