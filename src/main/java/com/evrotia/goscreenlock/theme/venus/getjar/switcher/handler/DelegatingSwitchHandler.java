/*
 * Wraps whichever handler SwitchHandlerFactory returns for type 1. It forwards toggle,
 * broadcastStatus and release to that handler and does nothing when the factory returned null.
 * getType reports 20 whatever the wrapped handler is.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.content.Context;

/**
 * 委托给工厂创建的开关处理句柄
 */
public final class DelegatingSwitchHandler implements SwitchHandler
{

	private SwitchHandler delegate;
	
	public DelegatingSwitchHandler(Context context , boolean useDelegatingCache)
	{
		delegate = SwitchHandlerFactory.getInstance().getHandler(context, 1, useDelegatingCache);
	}
	
	@Override
	public void broadcastStatus() 
	{
		if(delegate != null)
		{
			delegate.broadcastStatus();
		}
	}

	@Override
	public int getType() 
	{
		return 20;
	}

	@Override
	public void toggle()
	{
		if(delegate != null)
		{
			delegate.toggle();
		}
	}
	
	@Override
	public void release()
	{
		if(delegate != null)
		{
			delegate.release();
		}
	}

}
