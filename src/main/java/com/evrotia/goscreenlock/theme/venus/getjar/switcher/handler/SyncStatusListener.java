package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.SyncStatusObserver;

/**
 * <br>类描述:
 * 同步状态监听器
 */
final class SyncStatusListener implements SyncStatusObserver
{
	final AutoSyncSwitchHandler handler;
	
	SyncStatusListener(AutoSyncSwitchHandler autosyncswithchandler)
	{
		super();
		handler = autosyncswithchandler;
	}
	@Override
	public final void onStatusChanged(int i)
	{
		handler.broadcastStatus();
	}
}
