/*
 * Forwards every sync status callback to its AutoSyncSwitchHandler for a rebroadcast, ignoring
 * which of the registered change types fired.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.SyncStatusObserver;

/**
 * <br>类描述:
 * 同步状态监听器
 */
final class SyncStatusListener implements SyncStatusObserver
{
	final AutoSyncSwitchHandler handler;
	
	SyncStatusListener(AutoSyncSwitchHandler autosyncswitchhandler)
	{
		super();
		handler = autosyncswitchhandler;
	}
	@Override
	public final void onStatusChanged(int which)
	{
		handler.broadcastStatus();
	}
}
