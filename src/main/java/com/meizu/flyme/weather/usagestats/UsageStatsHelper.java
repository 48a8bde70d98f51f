/*
 * Central place for weather event tracking. Each action goes to the UsageStatsProxy3 stats SDK
 * and, through UmUsageStatsHelper, to Umeng. Every entry point first runs initStatsIfNeed, which
 * starts Umeng with the stored context. If getting the proxy instance throws, it instead
 * initializes UsageStatsProxy3 with the application. It also keeps small helpers that store a
 * timestamp in the WeatherSettings preferences and check whether a timestamp falls on today.
 */
package com.meizu.flyme.weather.usagestats;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.util.Constants;
import com.meizu.statsapp.v3.InitConfig;
import com.meizu.statsapp.v3.PkgType;
import com.meizu.statsapp.v3.UsageStatsProxy3;

import java.util.Calendar;
import java.util.Map;

/**
 * 天气埋点相关
 */

public final class UsageStatsHelper {
    /**
     * Property key under which a single action value is sent.
     */
    private static final String KEY_EVENT_GENERAL = "value";
    public static final String WARN_STATE_TIME = "warn_state_time";
    public static final long INVALID_VALUE = -1;
    private static UsageStatsHelper sUsageStatsHelper;
    /**
     * Set by the constructor. The static methods pass it to Umeng's init, so before instance() has
     * run it is null and Umeng init is skipped.
     */
    private static Context mContext;
    private static final String TAG = "UsageStatsHelper";

    private UsageStatsHelper(Context context) {
        mContext = context;
        initStatsIfNeed();
        // Initializes the stats SDK with the application when no instance is available yet.
        if (UsageStatsProxy3.getInstance() == null) {
            initStats(WeatherApplication.getInstance());
        }
    }

    /**
     * Lazily creates one shared helper; the context from the first call is kept, and contexts from
     * later calls are ignored.
     */
    public static UsageStatsHelper instance(Context context) {
        if (null == sUsageStatsHelper) {
            sUsageStatsHelper = new UsageStatsHelper(context);
        }
        return sUsageStatsHelper;
    }

    public void onActionX(String actionName) {
        onActionX(actionName, "");
    }

    public void onActionX(String actionName, String action_value) {

        Map<String, String> properties = new ArrayMap<>();
        // A null or empty value sends the event with an empty property map.
        if (!TextUtils.isEmpty(action_value)) {
            properties.put(KEY_EVENT_GENERAL, action_value);
        }
        onActionX(actionName, properties);

    }

    public void onActionX(final String actionName, final Map<String, String> properties) {
        // Sends the same name and properties to both SDKs; Umeng drops the event when it is not
        // yet initialized or the name is empty.
        initStatsIfNeed();
        UsageStatsProxy3.getInstance().onEvent(actionName, null, properties);
        UmUsageStatsHelper.onEvent(actionName, properties);
        Log.d(TAG, "onActionX: eventName = " + actionName
                + ", properties = " + (properties != null ? properties.toString() : ""));
    }

    //sdk 页面流计数与时长统计
    public static void onPageStart(String name) {
        // The init check runs before each page call so the proxy instance can be used.
        initStatsIfNeed();
        UsageStatsProxy3.getInstance().onPageStart(name);
        Log.d(TAG, "onPageStart: " + name);
    }

    public static void onPageStop(String name) {
        initStatsIfNeed();
        UsageStatsProxy3.getInstance().onPageStop(name);
        Log.d(TAG, "onPageStop : " + name);
    }

    //记录当前时间
    public static void setTime(final Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Stores the current wall-clock time in milliseconds under the given key; apply writes it
        // asynchronously.
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    //读取记录的时间
    public static long getTime(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("WeatherSettings", Context.MODE_PRIVATE);
        // Returns -1 when nothing was stored, which matches INVALID_VALUE.
        return sharedPrefs.getLong(key, -1);
    }

    //判断给定时间是否为当天
    public static boolean isSameDay(long time) {
        // Compares year, month and day of month in the default time zone. For example, 23:59 on
        // one day and 00:01 on the next differ in DATE, so the result is false.
        Calendar clickClearCalendar = Calendar.getInstance();
        clickClearCalendar.setTimeInMillis(time);
        Calendar currentCalendar = Calendar.getInstance();
        boolean isSameYear = clickClearCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR);
        boolean isSameMonth = clickClearCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);
        boolean isSameDate = clickClearCalendar.get(Calendar.DATE) == currentCalendar.get(Calendar.DATE);
        return isSameYear && isSameMonth && isSameDate;
    }

    public static void initStats(Application application) {
        // Location reporting is turned off in the SDK config.
        UsageStatsProxy3.init(application, PkgType.APP, Constants.WEATHER_STATS_APP_KEY, new InitConfig().setReportLocation(false));
    }

    public static void notifyStatsSDKNetworkOk() {
        // Only repeats the init check.
        initStatsIfNeed();
    }

    private static void initStatsIfNeed() {
        try {
            // getInstance is called only to see whether it throws. When it throws, the SDK is
            // initialized with the application instead, and Umeng init is skipped for this call.
            UsageStatsProxy3.getInstance();
            UmUsageStatsHelper.initIfNeed(mContext);
        } catch (Exception e) {
            initStats(WeatherApplication.getInstance());
        }
    }
}
