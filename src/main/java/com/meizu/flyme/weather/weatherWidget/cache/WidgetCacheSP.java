/*
 * Gives static read/write access to widget data saved in two SharedPreferences files. One file,
 * "widget_data_cache", holds the city id, weather JSON, timestamps, the location flag and hot-word
 * bookkeeping. The other, "HotWordSettings", holds one flat map of hot-word strings. Each call
 * reopens the file by name, and writes go through apply(), which updates memory at once and writes
 * to disk later. Three setters also pass their value to ProviderManager.notifyMainSetSp: city id,
 * weather JSON and last update time. The rest only write locally.
 */
package com.meizu.flyme.weather.weatherWidget.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.meizu.flyme.weather.plugin.ProviderManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class WidgetCacheSP {

    /**
     * Every key here belongs to "widget_data_cache" except HOT_WORD_TYPE, which is looked up in
     * the "HotWordSettings" file.
     */
    private static final String HOT_WORD_INDEX = "hot_word_index";
    private static final String HOT_WORD_CACHE = "hot_word_cache";
    private static final String CITY_ID = "city_id";
    private static final String CITY_WEATHER = "city_weather";
    private static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String HOT_WORD_TYPE = "type";
    private static final String REFRESH_INTERVAL = "refresh_interval";
    private static final String IS_AUTO_LOCATION = "is_auto_location";
    private static final String WIDGET_DATA_CACHE = "widget_data_cache";
    private static final String HOT_WORD_SERVER_UPDATE_TIME = "hot_word_server_update_time";
    private static final String HOT_WORD_UPDATE_TIME = "hot_word_update_time";
    public static final String HOTWORD_PREFERENCES = "HotWordSettings";



    public static void setWidgetCityId(Context context, String city_id) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // The local write comes first, then the same file, key and value are handed to
        // notifyMainSetSp with code 0. The long update time below is passed with code 3 instead.
        sp.edit().putString(CITY_ID, city_id).apply();
        ProviderManager.notifyMainSetSp(context, 0, WIDGET_DATA_CACHE, CITY_ID, city_id);
    }

    public static String getWidgetCityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Returns "" when no city id has been stored.
        return sp.getString(CITY_ID, "");
    }

    public static void setWidgetWeatherJson(Context context, String city_weather) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        sp.edit().putString(CITY_WEATHER, city_weather).apply();
        ProviderManager.notifyMainSetSp(context, 0, WIDGET_DATA_CACHE, CITY_WEATHER, city_weather);
    }

    public static String getWidgetWeatherJson(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Returns "" when no weather JSON has been stored. The text is not parsed here.
        return sp.getString(CITY_WEATHER, "");
    }

    public static void setWidgetUpdateTime(Context context, long update_time) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        sp.edit().putLong(LAST_UPDATE_TIME, update_time).apply();
        ProviderManager.notifyMainSetSp(context, 3, WIDGET_DATA_CACHE, LAST_UPDATE_TIME, update_time);
    }

    public static long getWidgetUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Returns 0 when never set, so callers comparing against the current time see the data as
        // very old.
        return sp.getLong(LAST_UPDATE_TIME, 0);
    }

    public static void setWidgetRefreshIntervalTime(Context context, long update_time) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Unlike the city, weather and update-time setters, this value is not passed to
        // ProviderManager. The same holds for every setter below.
        sp.edit().putLong(REFRESH_INTERVAL, update_time).apply();
    }

    public static long getWidgetRefreshIntervalTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        return sp.getLong(REFRESH_INTERVAL, 0);
    }

    public static void setIsAutoLocation(Context context, boolean is_location) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_AUTO_LOCATION, is_location).apply();
    }

    public static boolean getIsAutoLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Returns false when the flag was never written.
        return sp.getBoolean(IS_AUTO_LOCATION, false);
    }

    /**
     * 获取天气中心的热点词推荐
     */
    public static HashMap<String, String> getHotKeyWord(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                HOTWORD_PREFERENCES, Context.MODE_PRIVATE);
        // "type" is stored as a string and parsed here. A missing key reads as "0", and "0" or a
        // negative value gives null. Text that is not a number throws NumberFormatException, which
        // is not caught. For example, {"type":"2","hotword":"x"} returns both entries, "type"
        // included.
        if (Integer.parseInt(sharedPreferences.getString(HOT_WORD_TYPE, "0")) > 0) {
            return (HashMap<String, String>) sharedPreferences.getAll();
        }

        return null;
    }

    /**
     * 设置天气中心的热点词推荐
     */
    public static void setHotKeyWord(Context context, JSONObject jsonObject) {
        // An exception anywhere in the loop, including a null jsonObject, skips apply(), so
        // nothing is written and the old map stays.
        try {
            Iterator<String> iterator = jsonObject.keys();
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    HOTWORD_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // An editor's clear() takes effect before its own puts, so keys missing from the new
            // JSON are dropped and only the new set remains.
            editor.clear();

            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // JSONObject.getString turns non-string values into text, so {"type":2} is stored
                // as "2", which getHotKeyWord can then parse.
                editor.putString(key, jsonObject.getString(key));
            }
            // The clear and all puts are committed together in a single apply().
            editor.apply();
        } catch (Exception e) {
            Log.i("DebugFlymeWeather", e.getMessage());
        }
    }

    /**
     * The server-side and local hot-word times are two separate longs, and each defaults to 0.
     */
    public static void setHotWordServerUpdateTime(Context context, long update_time) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        sp.edit().putLong(HOT_WORD_SERVER_UPDATE_TIME, update_time).apply();
    }

    public static long getHotWordServerUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        return sp.getLong(HOT_WORD_SERVER_UPDATE_TIME, 0);
    }

    public static void setHotWordUpdateTime(Context context, long update_time) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        sp.edit().putLong(HOT_WORD_UPDATE_TIME, update_time).apply();
    }

    public static long getHotWordUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        return sp.getLong(HOT_WORD_UPDATE_TIME, 0);
    }


    public static void setHotWordIndex(Context context, int position) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // The position is stored as given, with no bounds check against any cached list. It reads
        // back as 0 when unset.
        sp.edit().putInt(HOT_WORD_INDEX, position).apply();
    }

    public static int getHotWordIndex(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        return sp.getInt(HOT_WORD_INDEX, 0);
    }

    public static void setHotWordCache(Context context, String hot_word_cache) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        // Stored verbatim. getHotWordCache returns "" when nothing is cached.
        sp.edit().putString(HOT_WORD_CACHE, hot_word_cache).apply();
    }

    public static String getHotWordCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WIDGET_DATA_CACHE,
                Context.MODE_PRIVATE);
        return sp.getString(HOT_WORD_CACHE, "");
    }



}
