/*
 * Declares an empty interface that serves as the callback type held by the switch broadcast
 * receiver.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher;

public interface SwitchCallback {

}
