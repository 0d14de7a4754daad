package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

/**
 * Stands for a switch type that has no handler: does nothing.
 */
final class NullSwitchHandler implements SwitchHandler
{
	@Override
	public void toggle()
	{
	}

	@Override
	public int getType()
	{
		// No other handler shown here returns 0.
		return 0;
	}

	@Override
	public void broadcastStatus()
	{
	}

	@Override
	public void release()
	{
	}
}
