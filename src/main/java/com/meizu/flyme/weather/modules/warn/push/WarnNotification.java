/*
 * Builds and posts the system notifications for weather alerts and for unusual weather, each
 * opening its detail screen for the city, and cancels them again. Both show methods register a
 * shared high-importance channel on Android 8 and later and make a per-city PendingIntent. They
 * derive the notification id from the numeric city id and type, so cancelling needs the same
 * cityId and type used to show. The alert variant also draws a large icon: a rounded square in the
 * level's color with the alert's small icon centered on it.
 */
package com.meizu.flyme.weather.modules.warn.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.modules.warn.WeatherWarningActivity;
import com.meizu.flyme.weather.modules.warn.unusualWeather.WeatherUnusualActivity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

public class WarnNotification {

    /**
     * Shared by both notification kinds, so the user controls their sound and importance settings
     * together.
     */
    public static String WEATHER_WARNING_CHANNEL_ID = "weather_warning_notification_channel_id";

    /**
     * Android keeps an existing channel's importance, vibration and light settings when it is
     * created again, so changes here reach only devices that have not yet created it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel() {
        String channelName = WeatherApplication.getInstance().getString(R.string.notification_channel_name_warnning);
        NotificationChannel channel = new NotificationChannel(WEATHER_WARNING_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        channel.enableLights(true);
        // VISIBILITY_SECRET keeps these notifications off the lock screen entirely.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        return channel;
    }

    /**
     * 异常天气专用通知
     */
    public static void showUnusualNotification(Context context, String cityId, String cityName, String weatherTitle, String cityWeatherDesc, int type) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel());
        }
        Intent intent = new Intent(context, WeatherUnusualActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        intent.putExtra("from_notification", true);
        // Using the city id as the request code keeps one PendingIntent per city, so
        // FLAG_UPDATE_CURRENT refreshes that city's extras without touching another city's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(cityId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(weatherTitle)
                .setContentText(cityName + cityWeatherDesc)
                .setContentIntent(pendingIntent)
                .setSmallIcon(Util.getUnusualStateBarIconByID(type))
                .setTicker(weatherTitle)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(WEATHER_WARNING_CHANNEL_ID);
        }

        Notification notification = new Notification.BigTextStyle(builder)
                .bigText(cityName + cityWeatherDesc)
                .build();
        // Set after build; on Android 8 and later the channel decides the sound instead.
        notification.defaults = Notification.DEFAULT_SOUND;

        // The id is cityId * 100 + type, so a later unusual notification for the same city and
        // type replaces this one.
        notificationManager.notify(getUnusualIdNotification(cityId, type), notification);//显示
        UsageStatsHelper.instance(context).onActionX("unusual_receive");
    }


    public static void showWarnNotification(Context context, String cityId, String cityName, String message, int warnType, String warnLevel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel());
        }

        Intent intent = new Intent(context, WeatherWarningActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("city_id", cityId);
        intent.putExtra("city_name", cityName);
        intent.putExtra("from_notification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(cityId), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // All three sizes come from dimension resources in pixels, cast down to int.
        int baseWidthAndHeight = (int) context.getResources().getDimension(R.dimen.notification_bar_drawable_width_and_height);
        int drawableWidthAndHeight = (int) context.getResources().getDimension(R.dimen.warn_drawable_width_and_height);
        int interval = (int) context.getResources().getDimension(R.dimen.warn_drawable_intervals);
        // Decoded from the mini warning resource, then copied into a mutable ARGB_8888 bitmap.
        Bitmap warnBit = BitmapFactory.decodeResource(context.getResources(), Util.getMiniWarningByID(warnType)).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap warnPullDownViewBitmap = Bitmap.createBitmap(baseWidthAndHeight, baseWidthAndHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(warnPullDownViewBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Util.getWarningColor(context, warnLevel));
        Paint bitPaint = new Paint();
        bitPaint.setAntiAlias(true);
        // The colored square spans from interval to drawableWidthAndHeight on both axes, with a 4
        // px corner radius.
        canvas.drawRoundRect(interval, interval, drawableWidthAndHeight, drawableWidthAndHeight, 4, 4, paint);
        // Centers the icon; with a 48 px base and a 24 px icon, the offset is (48 - 24) / 2 = 12
        // on each axis.
        canvas.drawBitmap(warnBit, (baseWidthAndHeight - warnBit.getWidth()) / 2, (baseWidthAndHeight - warnBit.getHeight()) / 2, null);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(cityName)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setLargeIcon(warnPullDownViewBitmap)
                .setSmallIcon(Util.getMiniWarningByID(warnType))//状态栏图标
                .setTicker(cityName)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(WEATHER_WARNING_CHANNEL_ID);
        }

        Notification notification = new Notification.BigTextStyle(builder)
                .bigText(message)
                .build();
        notification.defaults = Notification.DEFAULT_SOUND;

        // The id is cityId * 10 + warnType; for example, "101" with type 3 gives 1013, and a new
        // alert for the same city and type replaces the one shown.
        notificationManager.notify(getWarnIdNotification(cityId, warnType), notification);//显示

        UsageStatsHelper.instance(context).onActionX("warning_receive");
    }


    /**
     * Must get the same cityId and warnType used to show, since the id is recomputed from them.
     */
    public static void cancelWarnNotification(Context context, String cityId, int warnType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(getWarnIdNotification(cityId, warnType));
    }

    /**
     * Ids stay distinct only while warnType is within 0 to 9; city 1 with type 13 would equal city
     * 2 with type 3, both giving 23. The product wraps for city ids above 214748364.
     */
    private static int getWarnIdNotification(String cityId, int warnType) {
        return Integer.parseInt(cityId) * 10 + warnType;
    }

    /**
     * Recomputes the id the same way showUnusualNotification does, so the arguments must match
     * those used to show it.
     */
    public static void cancelUnusualNotification(Context context, String cityId, int warnType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(getUnusualIdNotification(cityId, warnType));
    }

    /**
     * Uses the same scheme with a factor of 100, distinct for types 0 to 99; for example, "101"
     * with type 2 gives 10102. The product wraps for city ids above 21474836.
     */
    private static int getUnusualIdNotification(String cityId, int type) {
        return Integer.parseInt(cityId) * 100 + type;
    }
}
