package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

/**
 * One quick switch: toggles a system setting and broadcasts its state as an int "STATUS" extra.
 */
public interface SwitchHandler
{
	/**
	 * This may open a system screen instead of changing the setting directly.
	 */
	void toggle();

	int getType();

	void broadcastStatus();

	/**
	 * Unregisters whatever the handler listens to.
	 */
	void release();
}
