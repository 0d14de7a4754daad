/*
 * A dialog in the app's dialog style that cancels itself on any touch reaching its onTouchEvent,
 * that is, one no view in the window consumed, until onStop has run.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

public final class OutsideTouchDialog extends Dialog {
    private boolean stopped = false;

    protected OutsideTouchDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Once onStop has set the flag, touches no longer cancel the dialog and only go to the
        // default handling.
        if (!stopped) {
            cancel();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onStop() {
        stopped = true;
        super.onStop();
    }
}
