/*
 * Disables two service components of this app through the PackageManager. It runs as a delayed
 * task posted by PurchaseManager after a successful purchase. The owner's discountEnabled field
 * decides whether the platform may stop the app while the component state changes.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

final class DisableComponentsTask implements Runnable
{
    final PurchaseManager owner;

    DisableComponentsTask(PurchaseManager owner)
    {
        this.owner = owner;
    }

    public void run()
    {
    	Log.i("TEST", "disableGetJarComponents");

        PackageManager pm = owner.context.getPackageManager();

        final String[] services = {
            "com.getjar.sdk.data.metadata.PackageMonitor",
            "com.getjar.sdk.rewards.GetJarService"
        };

        for (String service : services)
        {
            // Each component name is built against this app's own package name, so only components
            // declared by this app are changed.
            ComponentName cn = new ComponentName(owner.context.getPackageName(), service);
            // 没有折扣功能时禁用组件并结束应用，否则不结束应用
            if (!owner.discountEnabled)
            {
                // With flag 0 the platform may stop the app as part of the change; DONT_KILL_APP
                // in the other branch asks it to keep the app running.
                pm.setComponentEnabledSetting(
                        cn,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        0);
            }
            else
            {
                pm.setComponentEnabledSetting(cn,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }
}
