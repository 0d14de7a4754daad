package com.evrotia.goscreenlock.theme.venus.getjar.view;

/**
 * Applies a theme picked in the button panel to the background and unlock button.
 */
final class ThemeChangeHandler implements ThemeChangeListener
{
	final ThemeLayout layout;

	ThemeChangeHandler(final ThemeLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onThemeChanged(final int newTheme)
	{
		// The index is stored even after destroy, so release still saves it.
		layout.themeIndex = newTheme;
		if (!layout.destroyed)
		{
			layout.setBackgroundDrawable(layout.getThemeDrawable(layout.themeIndex));
		}
		if (layout.unlockView != null)
			layout.unlockView.setUnlockDrawable(layout.buttonDrawables[newTheme]);
	}
}
