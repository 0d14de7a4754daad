/*
 * Content observer that reacts to any change on the URI it is registered for by asking its
 * AutoRotateSwitchHandler to rebroadcast the current auto-rotate status.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * <br>类描述:
 * 自动旋转的监听器
 */
final class AutoRotateObserver extends ContentObserver
{
	final AutoRotateSwitchHandler handler;
	
	public AutoRotateObserver(AutoRotateSwitchHandler autorotateswitchhandler, Handler handler)
	{
		super(handler);
		this.handler = autorotateswitchhandler;
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		handler.broadcastStatus();
	} //end onChange

} //end AutoRotateObserver
