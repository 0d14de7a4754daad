/*
 * Handler that turns locate result codes into UI feedback for AddChinaCityActivity, reaching the
 * activity only through a weak reference so messages that arrive after it is collected are
 * dropped. Codes 2 to 5 each reset the current-city view first. Then 2 shows a timeout toast, 3 a
 * server alert, and 4 a confirm dialog for the found city. Code 5 stops locating and shows a
 * no-result alert; any other code is ignored.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.venus.getjar.R;
import com.evrotia.goscreenlock.theme.venus.getjar.weather.model.DayForecast;

import java.lang.ref.WeakReference;

final class AddChinaLocateHandler extends Handler {
    /**
     * Weak, so a pending message does not keep a finished activity in memory.
     */
    WeakReference activityRef;

    public AddChinaLocateHandler(AddChinaCityActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        AddChinaCityActivity activity = (AddChinaCityActivity)activityRef.get();
        if (activity != null) {
            switch(msg.what) {
                case 2 :
                    AddChinaCityActivity.resetCurrentCityView(activity);
                    Toast.makeText(activity, R.string.locate_timeout, Toast.LENGTH_SHORT).show();
                    break;
                case 3 :
                    AddChinaCityActivity.resetCurrentCityView(activity);
                    AddChinaCityActivity.showAlert(activity, activity.getString(R.string.addcity_gps_server_no));
                    break;
                case 4 :
                    AddChinaCityActivity.resetCurrentCityView(activity);
                    // For code 4, msg.obj must be a DayForecast; it is dereferenced below without
                    // a null check.
                    DayForecast city = (DayForecast)msg.obj;
                    // The dialog is skipped once the activity reports itself destroyed.
                    if (!activity.destroyed) {
                        // Builds a label such as Paris,Ile-de-France(France); empty parts are left
                        // out, so a city with only a country gives (France).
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
                        // The label fills the placeholder of addcity_gps_result_ok; the positive
                        // button adds the city through AddChinaClickListener, and the negative one
                        // takes no action.
                        AlertBuilder builder = new AlertBuilder(activity).setCurrentCityTitle()
                            .setMessage(String.format(activity.getString(R.string.addcity_gps_result_ok), sb.toString()))
                            .setPositiveButton(R.string.addcity_gps_add_button,
                                    new AddChinaClickListener(this, city, activity))
                            .setNegativeButton(new AddChinaNoOpClickListener(this));
                        builder.show();
                    }
                    break;
                case 5 :
                    AddChinaCityActivity.resetCurrentCityView(activity);
                    // Code 5 also stops the running lookup before reporting that no city was
                    // found.
                    activity.stopLocating();
                    AddChinaCityActivity.showAlert(activity, activity.getString(R.string.addcity_gps_result_no));
                    break;
                default :
                    break;
            }
        }
    }

}
