/*
 * Per-row cache of the title and arrow views, set as a view tag by AddChinaPagerAdapter and reused
 * on recycling.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.widget.ImageView;
import android.widget.TextView;

final class AddChinaViewHolder {
    TextView titleView;
    ImageView moreView;

    final AddChinaCityActivity activity;

    AddChinaViewHolder(AddChinaCityActivity activity) {
        this.activity = activity;
    }
}
