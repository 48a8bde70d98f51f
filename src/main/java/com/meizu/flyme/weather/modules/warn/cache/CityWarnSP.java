/*
 * Persists per-city warning state in SharedPreferences, using one private preferences file per
 * city whose name is built from the city id. Each file holds the latest alarm list JSON, the
 * record of sent warnings and the current unusual-weather JSON. Writes use apply, so they are
 * committed asynchronously. Clearing the unusual weather also cancels the notification posted for
 * the value being replaced.
 */
package com.meizu.flyme.weather.modules.warn.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.push.WarnNotification;

public class CityWarnSP {
    /**
     * Format pattern for the preferences file name; cityId fills the %s, so each city's keys live
     * in a separate file.
     */
    private static final String SP_CITY_WARN = "sp_city_warn_%s";
    private static final String CITY_WARN_KEY= "city_warn_key";
    private static final String CITY_SENT_WARN= "city_sent_warn";
    private static final String CITY_UNUSUAL_WEATHER_KEY = "city_unusual_weather_key";

    public static void saveWarnData(Context mContext, String cityId, String warnData) {
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY_WARN_KEY,warnData);
        editor.apply();
    }

    public static String getWarnData(Context mContext, String cityId) {
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been stored yet for this city.
        return preferences.getString(CITY_WARN_KEY,"");
    }

    public static String getUnusualWeatherData(Context mContext, String cityId) {
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        return preferences.getString(CITY_UNUSUAL_WEATHER_KEY,"");
    }

    /**
     * Passing an empty or null value clears the entry. In that case the stored value is read
     * first, before it is overwritten, to find which notification to cancel.
     */
    public static void saveUnusualWeatherData(Context mContext, String cityId, String unusualWeather) {
        if (TextUtils.isEmpty(unusualWeather)) {
            try {
                String unusualWeatherData = getUnusualWeatherData(mContext, cityId);
                if (!TextUtils.isEmpty(unusualWeatherData)) {
                    Gson gson = new Gson();
                    WeatherModelBean.UnusualWeather weather = gson.fromJson(unusualWeatherData, new TypeToken<WeatherModelBean.UnusualWeather>() {}.getType());
                    if (weather != null && weather.getType() != null) {
                        // The stored type string is parsed as an integer to pick the notification.
                        // Bad JSON or a non-numeric type is caught and printed, and the clearing
                        // write below still happens.
                        WarnNotification.cancelUnusualNotification(mContext, cityId, Integer.valueOf(weather.getType()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY_UNUSUAL_WEATHER_KEY,unusualWeather);
        editor.apply();
    }

    public static void saveSentWarn(Context mContext, String cityId, String sentWarnData) {
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY_SENT_WARN,sentWarnData);
        editor.apply();
    }

    public static String getSentWarn(Context mContext, String cityId) {
        SharedPreferences preferences = mContext.getSharedPreferences(String.format(SP_CITY_WARN,cityId), Context.MODE_PRIVATE);
        // The default here is the text of an empty JSON array, unlike the empty string returned by
        // the other getters.
        return preferences.getString(CITY_SENT_WARN, "[]");
    }
}
