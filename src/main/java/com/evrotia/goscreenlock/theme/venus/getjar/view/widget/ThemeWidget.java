package com.evrotia.goscreenlock.theme.venus.getjar.view.widget;

/**
 * 控件扩展接口
 * 
 */
public interface ThemeWidget {

	/**
	 * 状态发生改变时调用
	 * @param state 状态
	 */
	public void onStateChanged(int state);

	/**
	 * Widgets should clear themself.
	 */
	public void release();

}
