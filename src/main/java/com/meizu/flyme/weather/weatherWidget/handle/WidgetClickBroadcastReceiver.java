/*
 * Handles two broadcast actions from the location guide notification: one opens the settings
 * screen with a location-guide extra, the other only dismisses. Both record guide state 4 and
 * cancel the notification.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;

public class WidgetClickBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, since a switch on a null string would throw; any
        // other unlisted action has no effect.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.meizu.flyme.weather.ACTION_INTO_LOCATION_GUIDE":
                LocationCacheSP.setNotificationGuideState(context, 4);
                LocationGuideHelper.cancelLocationGuideNotification(context);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                Intent intentMain = new Intent(context, WeatherSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentMain.putExtra("tip_location_guide", true);
                context.startActivity(intentMain);
                break;
            case "com.meizu.flyme.weather.ACTION_NEVER_REMIND":
                LocationCacheSP.setNotificationGuideState(context, 4);
                LocationGuideHelper.cancelLocationGuideNotification(context);
                break;
        }
    }
}
