/*
 * Cycles screen brightness through four widget states: automatic, then manual 25, 150 and 255,
 * then back to automatic. toggle writes the next mode or value and, for manual steps, opens
 * BrightnessSettingActivity. A BrightnessObserver on the brightness and mode URIs recomputes
 * brightnessLevel and broadcasts it. The constructor computes the starting level with the same
 * thresholds as the observer, so any change to the thresholds must be made in both places.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessSwitchHandler implements SwitchHandler
{
	/**
	 * Indexed by level: entries 1 to 3 are the manual values that toggle writes. Entry 0 is never
	 * read, since level 0 means automatic mode.
	 */
	private int brightnessLevels[] =
	{ -1, 25, 150, 255 };
	/**
	 * Package-visible so BrightnessObserver can update it; broadcastStatus sends it as STATUS.
	 */
	int brightnessLevel = 0;
	private Uri brightnessModeUri;
	private BrightnessObserver observer;
	Context context;
	private Uri brightnessUri;
	public BrightnessSwitchHandler(Context context)
	{
		brightnessLevel = 0;
		brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		this.context = context;
		brightnessModeUri=Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);//屏幕亮度总开关
		
		if (isAutoBrightness(this.context.getContentResolver()))
			brightnessLevel = 0;
		else
		{
			int brightness = getBrightness(this.context);
			if (brightness >= 255)
				brightnessLevel = 3;
			else if (brightness >= 150)
				brightnessLevel = 2;
			else
				brightnessLevel = 1;
		}
		// The observer's Handler binds to this thread's Looper, so the constructor must run on a
		// Looper thread.
		Handler handler = new Handler();
		observer = new BrightnessObserver(this, handler);
		this.context.getContentResolver().registerContentObserver(brightnessUri,
				false, observer);
		this.context.getContentResolver().registerContentObserver(brightnessModeUri, false, observer);
	}

	/**
	 * Returns false when the mode setting is missing, so such devices are treated as manual; both
	 * SDK branches read the same setting.
	 */
	public static boolean isAutoBrightness(ContentResolver aContentResolver)
	{
		boolean automicBrightness = false;
		try
		{
			if (android.os.Build.VERSION.SDK_INT >= 8)
			{
				automicBrightness = Settings.System.getInt(aContentResolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			}
			else
			{
				automicBrightness = Settings.System.getInt(aContentResolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			}
		}
		catch (Settings.SettingNotFoundException e)
		{
			automicBrightness = false;

		}
		return automicBrightness;
	}

	private void writeBrightness(ContentResolver aContentResolver,int value)
	{
		Settings.System.putInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS,value);
		// The explicit notifyChange makes registered observers, including this handler's own,
		// recompute the level.
		aContentResolver.notifyChange(brightnessUri,null);
	}

	/**
	 * Any failure to read the value yields 0, which the level logic maps to level 1.
	 */
	public static int getBrightness(Context aContext)
	{
		int brightness = 0;
		ContentResolver cr = aContext.getContentResolver();
		try
		{
			brightness = Settings.System
					.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{

		}

		return brightness;
	}
	 private static void openBrightnessSettings(Context context) {
         Intent dialogIntent = new Intent(context, BrightnessSettingActivity.class);
         dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(dialogIntent);
     }

	@Override
	public void toggle()
	{
		// Example: with the mode set to automatic, toggle switches to manual, writes 25 and opens
		// the settings screen; the observer then sees 25 and reports level 1.
		if (isAutoBrightness(context.getContentResolver()))
		{
			// 亮度总开关设置为手动调节
			int sdk = android.os.Build.VERSION.SDK_INT;
			if(sdk >= 8)
			{
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}else
			{
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			context.getContentResolver().notifyChange(brightnessModeUri,
					null);
			writeBrightness(context.getContentResolver(), brightnessLevels[1]);
			openBrightnessSettings(context);
			
		} //end if
		else
		{
			int brightness = getBrightness(context);
			// Example: 120 is below 150, so 150 is written (level 2). A value from 150 to 254
			// moves to 255 (level 3). A value of 255 or more switches to automatic mode without
			// writing a value (level 0).
			if (brightness >= 255)
			{
				// 亮度总开关设置为自动调节
				int sdk = android.os.Build.VERSION.SDK_INT;
				if(sdk >= 8)
				{
					Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				}else
				{
					Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				}
				context.getContentResolver().notifyChange(brightnessModeUri,
						null);
			} //end if
			else if (brightness >= 150)
			{
				writeBrightness(context.getContentResolver(), brightnessLevels[3]);
				openBrightnessSettings(context);
			} //end else if
			else
			{
				writeBrightness(context.getContentResolver(), brightnessLevels[2]);
				openBrightnessSettings(context);
			} //end else

		} //end else

	} //end toggle
	@Override
	public int getType()
	{
		return 14;
	}
	@Override
	public void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_brightness_change");
		if (brightnessLevel == 0)
		{
			status.putExtra("STATUS", 0);
		} //end if
		else if (brightnessLevel == 1)
		{
			status.putExtra("STATUS", 1);

		} //end else if
		else if (brightnessLevel == 2)
		{
			status.putExtra("STATUS", 2);
		} //end else if
		else if (brightnessLevel == 3)
		{
			status.putExtra("STATUS", 3);
		} //end else if
		context.sendBroadcast(status);
	}
	@Override
	public void release()
	{
		if (observer != null)
		{
			context.getContentResolver()
					.unregisterContentObserver(observer);
			observer = null;
		} //end if

	}
}
