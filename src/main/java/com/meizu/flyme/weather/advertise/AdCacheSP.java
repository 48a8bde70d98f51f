/*
 * Keeps a per-day count of splash ad shows and the time of the latest show in a private
 * SharedPreferences file. addSplashShowTimes records a show and getSplashShowTimes reads the
 * count. Both treat a change of day-of-year since the stored date as a new day: the reader writes
 * zero and the writer writes one. The stored date moves only on a day change, while the last-show
 * timestamp moves on every recorded show.
 */
package com.meizu.flyme.weather.advertise;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AdCacheSP {

    private static final String SP_AD_CACHE = "sp_ad_cache";

    private static final String KEY_SPLASH_SHOW_TIMES = "key_splash_show_times";
    private static final String KEY_SPLASH_SHOW_DATE = "key_splash_show_date";
    private static final String KEY_SPLASH_SHOW_TIMESTAMP = "key_splash_show_timestamp";

    public static void addSplashShowTimes(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_AD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        long splashShowDateLong = sp.getLong(KEY_SPLASH_SHOW_DATE, 0);
        Calendar c = Calendar.getInstance();
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTimeInMillis(splashShowDateLong);
        // On a new day the counter restarts and this show is counted, so the first show
        // stores 1 and the second stores 2. A missing date reads as 0.
        if (preCalendar.get(Calendar.DAY_OF_YEAR) != c.get(Calendar.DAY_OF_YEAR)) {
            editor.putInt(KEY_SPLASH_SHOW_TIMES, 1);
            editor.putLong(KEY_SPLASH_SHOW_DATE, System.currentTimeMillis());
        } else {
            int oldShowTimes = sp.getInt(KEY_SPLASH_SHOW_TIMES, 0);
            editor.putInt(KEY_SPLASH_SHOW_TIMES, oldShowTimes + 1);
        }
        // Written on every show, unlike the date key, so getSplashLastShowTimeStamp returns the
        // latest show even while the date still holds the first one of the day.
        editor.putLong(KEY_SPLASH_SHOW_TIMESTAMP, System.currentTimeMillis());
        editor.apply();
    }

    public static int getSplashShowTimes(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_AD_CACHE, Context.MODE_PRIVATE);
        long splashShowDateLong = sp.getLong(KEY_SPLASH_SHOW_DATE, 0);
        Calendar c = Calendar.getInstance();
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTimeInMillis(splashShowDateLong);
        // a different day (also across the new year) resets the counter
        if (preCalendar.get(Calendar.DAY_OF_YEAR) != c.get(Calendar.DAY_OF_YEAR)) {
            SharedPreferences.Editor editor = sp.edit();
            // After this reset the date key holds today, so a later addSplashShowTimes on the same
            // day takes the increment branch and 0 becomes 1.
            editor.putInt(KEY_SPLASH_SHOW_TIMES, 0);
            editor.putLong(KEY_SPLASH_SHOW_DATE, System.currentTimeMillis());
            editor.apply();
            return 0;
        }
        return sp.getInt(KEY_SPLASH_SHOW_TIMES, 0);
    }

    public static long getSplashLastShowTimeStamp(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_AD_CACHE, Context.MODE_PRIVATE);
        // 0 when no show was ever recorded.
        return sp.getLong(KEY_SPLASH_SHOW_TIMESTAMP, 0);
    }
}
