/*
 * Handler that turns locate result codes into UI feedback for AddCityActivity, held through a weak
 * reference so late messages are dropped once the activity is collected. The codes match those
 * LocationForwarder sends: 2 toasts a timeout, 3 shows a server error dialog, and 4 offers the
 * found city in a confirm dialog. Code 5 stops locating and then reports no result.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import java.lang.ref.WeakReference;

final class AddCityLocateHandler extends Handler {

    WeakReference activityRef;

    public AddCityLocateHandler(AddCityActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        AddCityActivity activity = (AddCityActivity)activityRef.get();
        if (activity != null) {
            // Resetting before the switch restores the button for every message, including codes
            // with no case.
            activity.resetLocationButton();
            switch(msg.what) {
                case 2 :
                    Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
                    break;
                case 3 :
                    activity.showErrorDialog(activity.getString(R.string.addcity_gps_server_no));
                    break;
                case 4 :
                    DayForecast city = (DayForecast)msg.obj;
                    // No dialog is shown once the activity reports itself destroyed.
                    if (!activity.destroyed) {
                        // Builds a label such as Paris,Ile-de-France(France), leaving out empty
                        // parts.
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(city.getCityName())) {
                            sb.append(city.getCityName());
                        }
                        if (!TextUtils.isEmpty(city.getStateName())) {
                            sb.append(",").append(city.getStateName());
                        }
                        if (!TextUtils.isEmpty(city.getCountryName())) {
                            sb.append("(").append(city.getCountryName()).append(")");
                        }
                        AlertBuilder builder = new AlertBuilder(activity).setCurrentCityTitle()
                            .setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), sb.toString()))
                            .setPositiveButton(R.string.addcity_gps_add_button,
                                    new AddCityConfirmListener(this, city, activity))
                            .setNegativeButton(new AddCityNoOpClickListener(this));
                        builder.show();
                    }
                    break;
                case 5 :
                    // Clears the locating flag and stops the lookup before showing the no-result
                    // dialog.
                    activity.locating = false;
                    activity.locationLookup.stopLocation();
                    activity.showErrorDialog(activity.getString(R.string.addcity_gps_result_no));
                    break;
                default :
                    break;
            }
        }
    }
}
