// Stand-in for the maker's push service client: no push service is reached. register() gives this
// device a push id of its own, kept in the app's preferences, and hands it to the app's declared
// push receiver by a broadcast, as the service does; switchPush() keeps the switch.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "push_sdk_stand_in";
    private static final String KEY_PUSH_ID = "push_id";
    private static final String KEY_SWITCH = "push_switch_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPushId(Context context) {
        return prefs(context).getString(KEY_PUSH_ID, null);
    }

    public static void register(Context context) {
        if (getPushId(context) == null) {
            prefs(context).edit().putString(KEY_PUSH_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_REGISTER)
                .setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, getPushId(context)));
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
        prefs(context).edit().putBoolean(KEY_SWITCH + pushType, switcher).apply();
    }
}
