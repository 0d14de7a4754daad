/*
 * Runnable QuickSwitchView posts 500 ms after registering its receiver; it broadcasts switch state
 * 0 and swallows any exception.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.view;

final class ResetSwitchTask implements Runnable {
    ResetSwitchTask(QuickSwitchView panel) {
    	super();
    	this.panel = panel;
   }

    @Override
    public final void run() {
        try {
        	panel.sendSwitchState(0);
        } catch (Exception e) {}
    }
    
    private final QuickSwitchView panel;
}
