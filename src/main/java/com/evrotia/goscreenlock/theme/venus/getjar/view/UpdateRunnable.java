package com.evrotia.goscreenlock.theme.venus.getjar.view;

import com.evrotia.goscreenlock.theme.venus.getjar.view.widget.ThemeWidget;

import java.util.LinkedList;

/**
 * RootView's update thread: about every 30 ms, until interrupted, counts a tick and hands it to
 * the widgets in RootView's views.
 */
final class UpdateRunnable implements Runnable
{
	final RootView rootView;

	UpdateRunnable(final RootView rootView)
	{
		this.rootView = rootView;
	}

	@Override
	public final void run()
	{
		while (!Thread.currentThread().isInterrupted())
		{
			rootView.updateCount++;
			LinkedList views = rootView.views;
			if (views != null)
			{
				// A copy is iterated, so a widget that changes the list while it is called does
				// not break this pass.
				for (Object view : views.toArray())
				{
					((ThemeWidget) view).onStateChanged(rootView.updateCount);
				}
			}
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				// Sleep clears the interrupt flag when interrupted, so the thread must return
				// here.
				return;
			}
		}
	}
}
