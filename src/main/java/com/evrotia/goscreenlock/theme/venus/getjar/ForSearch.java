/*
 * An activity subclass with no members of its own.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Activity;

public class ForSearch extends Activity {

}
