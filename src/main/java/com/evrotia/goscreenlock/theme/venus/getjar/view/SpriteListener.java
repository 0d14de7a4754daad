/*
 * Callback through which a BubbleSprite reports that its fade-out reached alpha 0.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

interface SpriteListener {
	/**
	 * 视图渐变消失后触发该事件
	 * @param s
	 */
	public void onFadeOutFinished(BubbleSprite s);
}
