/*
 * A Runnable that builds a bundle with type "themepreview" and param 1 and hands it to the preview
 * theme's root view, skipping the call if that view is null when the task runs.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.os.Bundle;

final class PreviewMonitorTask implements Runnable {
    final PreviewTheme theme;

    PreviewMonitorTask(PreviewTheme previewTheme) {
        theme = previewTheme;
    }

    public void run() {
        Bundle data = new Bundle();

        data.putString("type", "themepreview");
        data.putInt("param", 1);
        if (theme.rootView != null) {
            theme.rootView.onMonitor(data);
        }
    }
}
