package com.evrotia.goscreenlock.theme.venus.getjar.view;

/**
 * Refreshes the clock panel's time and date on the UI thread.
 */
final class ClockRefreshTask implements Runnable
{
	final ClockPanel panel;

	ClockRefreshTask(final ClockPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void run()
	{
		// After release, refresh finds the views gone and returns.
		panel.refresh();
	}
}
