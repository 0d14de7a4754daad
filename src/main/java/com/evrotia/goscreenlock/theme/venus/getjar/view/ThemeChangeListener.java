package com.evrotia.goscreenlock.theme.venus.getjar.view;

/**
 * Told which theme the button panel picked.
 */
interface ThemeChangeListener
{
	/**
	 * index is the button's position in the panel, counted from 0.
	 */
	void onThemeChanged(int index);
}
