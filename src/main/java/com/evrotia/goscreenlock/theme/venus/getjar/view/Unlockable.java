package com.evrotia.goscreenlock.theme.venus.getjar.view;

/**
 * Told by the unlock icons when their animations end.
 */
interface Unlockable
{
	/**
	 * All three icons have been shown.
	 */
	void cancelDrag();

	/**
	 * All three icons have been hidden.
	 */
	void resetButtons();
}
