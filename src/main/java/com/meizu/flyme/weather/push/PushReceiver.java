/*
 * Receives push SDK callbacks and passes the relevant ones to the app's push and update
 * components. When the SDK reports a registration, it informs the update platform, starts the
 * warning-city sync and reapplies the saved notification switch through PushRegisterManager.
 * Messages go to the update platform, status callbacks are only logged, and SDK notifications get
 * the app's small status-bar icon.
 */
package com.meizu.flyme.weather.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.update.PlatformImpl;
import com.meizu.update.component.MzUpdatePlatform;

public class PushReceiver extends MzPushMessageReceiver {
    private static final String TAG = "PushReceiver";
    @Override
    public void onRegister(Context context, String pushId) {
        // The update platform is told only when the SDK already stores a non-empty push id; the
        // pushId argument itself is not checked.
        if (!TextUtils.isEmpty(PushManager.getPushId(context))) {
            PlatformImpl.handlePushRegister(context);
        }
        // registerPushToService only starts a worker thread and returns, so the switch is sent to
        // the SDK without waiting for the sync to finish.
        boolean notificationStatus = CityWeatherSP.getNotificationSwitch(context);
        PushRegisterManager.getInstance(context).registerPushToService();
        PushRegisterManager.getInstance(context).setNotificationStatus(notificationStatus);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i(TAG, "onRegisterStatus " + registerStatus);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i(TAG, "onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i(TAG, "onSubAliasStatus " + subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i(TAG, "onSubTagsStatus " + subTagsStatus);
    }

    @Override
    public void onMessage(Context context, String message) {
        LogHelper.logD(TAG, "onMessage = " + message);
        // The whole message string is handed over unparsed; nothing else here reacts to incoming
        // messages.
        MzUpdatePlatform.handlePushMsg(context, message);
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        builder.setStatusBarIcon(R.drawable.mz_push_notification_small_icon);
    }
}
