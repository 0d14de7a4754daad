package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

/**
 * Shows the string of the "stringId" extra as a toast and finishes; without one, the tip for
 * when the location settings can't be opened.
 */
public class ToastActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int stringId = getIntent().getIntExtra("stringId", R.string.location_settings_tips);
		Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show();
		// Finishes at once. The toast is shown with the application context, so it outlives this
		// activity.
		finish();
	}
}
