// Stand-in for the push service's message receiver base: the callbacks the app's receiver
// overrides. The push stand-in's register answer (PushManager) is passed on to onRegister.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Only the register feedback broadcast reaches a callback, onRegister with its push id; the push
 * service's receiver also delivers messages and status answers, which this stub never passes on.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_REGISTER = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    static final String EXTRA_PUSH_ID = "registration_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGISTER.equals(intent.getAction())) {
            onRegister(context, intent.getStringExtra(EXTRA_PUSH_ID));
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public void onMessage(Context context, String message) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }
}
