/*
 * Exposes the global master auto-sync flag as a switch. The constructor broadcasts the current
 * state at once, then registers one SyncStatusListener for pending, active and settings changes,
 * so each sync status event triggers a fresh broadcast. release removes all three registrations.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

/**
 * <br>类描述: 
 * 自动同步的开关处理句柄
 */
final class AutoSyncSwitchHandler implements SwitchHandler
{

	// 同步的监听器
    private SyncStatusListener mObserver;
    // 上下文
    private Context mContext;
    // 状态监听
    private Object mPendingListener;

    private Object mSettingsListener;

    private Object mActiveListener;
    
	public AutoSyncSwitchHandler(Context context)
	{
		mContext = context;
		broadcastStatus();
		mObserver = new SyncStatusListener(this);
		// Each addStatusChangeListener call returns a handle that release needs later; three
		// handles are kept because the same listener is registered three times.
		mPendingListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_PENDING, mObserver);
		mActiveListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, mObserver);
		mSettingsListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, mObserver);
	}
	@Override
	public void toggle()
	{
		// toggle only flips the flag; the broadcast comes from the settings-change listener rather
		// than from this method.
		if (ContentResolver.getMasterSyncAutomatically())
		{
			ContentResolver.setMasterSyncAutomatically(false);
		} //end if
		else
		{
			ContentResolver.setMasterSyncAutomatically(true);
		} //end else
	}
	@Override
	public int getType()
	{
		return 17;
	}
	@Override
	public void broadcastStatus()
	{
		Intent status = new Intent("venus_switch_auto_sync_change");
		if (ContentResolver.getMasterSyncAutomatically())
		{
			status.putExtra("STATUS", 1);
		} //end if
		else
		{
			status.putExtra("STATUS", 0);
		} //end else
		mContext.sendBroadcast(status);
	}
	@Override
	public void release()
	{
		// Each handle is nulled after removal, so a second release call does nothing.
		if (mPendingListener != null)
		{
			ContentResolver.removeStatusChangeListener(mPendingListener);
			mPendingListener = null;
		} //end if
		if (mActiveListener != null)
		{
			ContentResolver.removeStatusChangeListener(mActiveListener);
			mActiveListener = null;
		} //end if
		if (mSettingsListener != null)
		{
			ContentResolver.removeStatusChangeListener(mSettingsListener);
			mSettingsListener = null;
		} //end if
	}
}
