/*
 * Builds broadcast PendingIntents for widget taps. Each carries an action string, is limited to
 * the weather package, and stores an int flag under WIDGET_FLAG. The ACTION_FOR_* ints are the
 * flag values that identify which widget kind produced the tap, and the string constants are the
 * action names passed in as the action argument.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.flyme.weather.util.Constants;

public class WidgetClickPendingIntent {
    public static final int ACTION_FOR_EASY_PROVIDER = 1;
    public static final int ACTION_FOR_NOSEARCH_PROVIDER = 2;
    public static final int ACTION_FOR_SEARCH_PROVIDER = 3;
    public static final int ACTION_FOR_TIME_PROVIDER = 4;
    public static final int ACTION_FOR_BIG_SEARCH_PROVIDER = 5;
    public static final int ACTION_FOR_2X2_PROVIDER = 6;
    public static final int ACTION_FOR_4X2_BG_PROVIDER = 7;

    public static final String WIDGET_CLICK = "widget_click";
    public static final String ACTION_WEATHER_START_MAIN_ACTIVITY = "weather_start_main_activity";
    public static final String ACTION_START_SETTING_ACTIVITY = "weather_start_setting_activity";
    public static final String ACTION_BIGSEARCH_START_MAIN_ACTIVITY = "bigsearch_start_main_activity";
    public static final String ACTION_SMALLSEARCH_START_MAIN_ACTIVITY = "smallsearch_start_main_activity";
    public static final String ACTION_4X2_START_MAIN_ACTIVITY = "4X2_start_main_activity";
    public static final String ACTION_2X2_START_MAIN_ACTIVITY = "2X2_start_main_activity";
    public static final String ACTION_START_SEARCH_ACTIVITY = "start_search_activity";
    public static final String ACTION_START_BIG_SEARCH_ACTIVITY = "start_big_search_activity";
    public static final String ACTION_DATE_START_MAIN_ACTIVITY = "date_start_main_activity";
    public static final String ACTION_EASY_DATE_START_MAIN_ACTIVITY = "easy_date_start_main_activity";
    public static final String ACTION_START_CALENDAR_ACTIVITY = "start_calendar_activity";
    public static final String ACTION_START_ALARMCLOCK_ACTIVITY = "start_alarmclock_activity";
    public static final String WIDGET_FLAG = "widget_flag";


    public static PendingIntent generatePendingIntent(Context context, String action, int flag) {
        Intent intent = new Intent();
        Bundle mBundle;
        intent.setAction(action);
        // Setting the package restricts delivery to receivers inside the weather package.
        intent.setPackage(Constants.WEATHER_PACKAGE);

        mBundle = new Bundle();
        mBundle.putInt(WIDGET_FLAG, flag);
        intent.putExtras(mBundle);

        // The request code is always 0, and extras do not count toward PendingIntent identity, so
        // a later call with the same action returns the same PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites its flag extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

}
