/*
 * Manages the guidance shown when locating fails: a persistent notification, several dialog
 * builders, and a throttled location-permission check. The notification's status is tracked as a
 * numeric state in LocationCacheSP. handleLocationFailed drives the notification: if locating is
 * allowed it cancels it, otherwise the stored state decides whether to show it again. Taps and the
 * two notification actions are sent as broadcasts to WidgetClickBroadcastReceiver with the actions
 * declared here. The guide notification and the locate-guide dialog appear only on API 28 and
 * above.
 */
package com.meizu.flyme.weather.city.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.plugin.ProviderManager;
import com.meizu.flyme.weather.weatherWidget.handle.WidgetClickBroadcastReceiver;

import flyme.support.v7.app.AlertDialog;

public class LocationGuideHelper {
    private static final int LOCATION_GUIDE_NOTIFICATION_ID = 18881;
    public static final int SUPPORT_SDK_INT = 28;
    public static final String ACTION_INTO_LOCATION_GUIDE = "com.meizu.flyme.weather.ACTION_INTO_LOCATION_GUIDE";
    public static final String ACTION_NEVER_REMIND = "com.meizu.flyme.weather.ACTION_NEVER_REMIND";
    /**
     * Together with mHasPermission, caches the last permission check; a null mHasPermission means
     * no check has run yet.
     */
    public static long mLastCheckPermissionTime;
    public static Boolean mHasPermission;
    /**
     * 通知栏通道
     */
    public static String WEATHER_CHANNEL_ID = "weather_notification_channel_id";

    /**
     * 是否支持地址引导
     */
    public static boolean isLocationGuideAvailable() {
        return Build.VERSION.SDK_INT >= SUPPORT_SDK_INT;
    }

    /**
     * Returns true when LocationCacheSP reports locating as allowed, after removing any guide
     * notification. Otherwise it returns false and acts on the stored guide state: 1 moves to 2
     * and shows the notification, 2 shows it again, and any other value cancels it. Because
     * cancelling stores 3 or keeps 4, a cancelled notification stays hidden on this path.
     */
    public static boolean handleLocationFailed(Context context) {
        if (LocationCacheSP.isAllowLocateSwitch(context)) {
            cancelLocationGuideNotification(context);
            return true;
        } else {
            int state = LocationCacheSP.getNotificationGuideState(context);
            if (state == 1) {
                LocationCacheSP.setNotificationGuideState(context, 2);
                showLocationGuideNotification(context);
            } else if (state == 2) {
                showLocationGuideNotification(context);
            } else {
                cancelLocationGuideNotification(context);
            }
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel() {
        String channelName = WeatherApplication.getInstance().getString(R.string.notification_channel_name_location);
        NotificationChannel channel = new NotificationChannel(WEATHER_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        // 是否在桌面icon右上角展示小红点
        channel.setShowBadge(true);
        // 开启震动
        channel.enableVibration(true);
        // 设置提示灯是否闪烁，来提醒用户处理通知
        channel.enableLights(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        return channel;
    }


    /**
     * Does nothing below API 28, with a null context, or when no NotificationManager is available.
     */
    private static void showLocationGuideNotification(Context context) {
        if (!isLocationGuideAvailable() || context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(createChannel());
        }

        Resources resources = context.getResources();
        // Marked ongoing, so the user cannot swipe it away; it leaves through auto-cancel on tap
        // or an explicit cancel.
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(resources.getString(R.string.location_guide_notify_title))
                .setContentText(resources.getString(R.string.location_guide_notify_text))
                .setSmallIcon(R.drawable.ic_warning_mini_others)
                .setOngoing(true)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(WEATHER_CHANNEL_ID);
        }

        // All PendingIntents here share one request code; they stay distinct only because their
        // actions differ, and FLAG_UPDATE_CURRENT refreshes an existing one that has the same
        // action.
        Intent intentButton = new Intent(context, WidgetClickBroadcastReceiver.class).setAction(ACTION_NEVER_REMIND);
        builder.addAction(0, resources.getString(R.string.location_guide_notify_btn_never_remind), PendingIntent.getBroadcast(context, LOCATION_GUIDE_NOTIFICATION_ID, intentButton, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intent = new Intent(context, WidgetClickBroadcastReceiver.class).setAction(ACTION_INTO_LOCATION_GUIDE);
        builder.addAction(0, resources.getString(R.string.location_guide_btn_setting), PendingIntent.getBroadcast(context, LOCATION_GUIDE_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The content tap reuses the settings intent, so tapping the body and pressing the
        // settings action resolve to the same PendingIntent.
        builder.setContentIntent(PendingIntent.getBroadcast(context, LOCATION_GUIDE_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Cancelled and then posted again under the fixed ID, so at most one guide notification
        // exists.
        manager.cancel(LOCATION_GUIDE_NOTIFICATION_ID);
        manager.notify(LOCATION_GUIDE_NOTIFICATION_ID, builder.build());
    }

    /**
     * Stores state 3 unless the stored state is 4, which this method never overwrites, then
     * removes the notification.
     */
    public static void cancelLocationGuideNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int state = LocationCacheSP.getNotificationGuideState(context);
        if (state != 4) {
            LocationCacheSP.setNotificationGuideState(context, 3);
        }
        manager.cancel(LOCATION_GUIDE_NOTIFICATION_ID);
    }

    /**
     * Returns null below API 28 or when context is not an Activity, so callers must check for
     * null. The dialog is not cancelable, so only its two buttons close it.
     */
    public static AlertDialog initLocateGuideDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (!isLocationGuideAvailable()) {
            return null;
        }

        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.location_guide_dialog_title))
                .setMessage(context.getString(R.string.location_guide_dialog_text))
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setPositiveButton(R.string.dialog_set_location_button, positiveListener)
                .create();
    }

    public static AlertDialog initNoNetGuideDialog(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        // The settings click starts an activity from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        final Context appContext = context.getApplicationContext();
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(context.getString(R.string.dialog_no_net_text))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.dialog_no_net_setting_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appContext.startActivity(new Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .create();
    }

    public static AlertDialog initLocatePermissionDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // instanceof is false for null, so a null context also yields null.
        if (!(context instanceof Activity)) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.location_permission_dialog_title))
                .setMessage(context.getString(R.string.location_permission_dialog_content))
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setPositiveButton(R.string.location_permission_setting_btn, positiveListener)
                .create();
    }

    /**
     * 为避免频繁查询，间隔10S再次查询
     */
    public static boolean hasLocationPermission(Context context){
        // Queries again only on the first call or after more than 10000 ms. For example, after a
        // check at t=0, a call at 8 s returns the cached answer and a call at 11 s asks
        // ProviderManager again. A newly granted permission can take up to ten seconds to show.
        if(mHasPermission == null || System.currentTimeMillis() - mLastCheckPermissionTime > 10 * 1000){
            mLastCheckPermissionTime = System.currentTimeMillis();
            mHasPermission = Boolean.valueOf(ProviderManager.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));
        }
        return mHasPermission.booleanValue();
    }
}
