/*
 * Caches weather-related strings and app settings in SharedPreferences, using one file per city
 * and one shared config file. Weather, short-term forecast and news data for a city go into that
 * city's own file under three fixed keys. Ads, the forecast, feature switches, the device tier
 * flag and the first push city go into the shared config file. Getters return empty strings or
 * fixed booleans when nothing is stored. Two of the boolean getters can also ignore the stored
 * value: getNotificationSwitch when the permission check reports a change, and getNewsSwitch,
 * whose default depends on WeatherApplication.
 */
package com.meizu.flyme.weather.cityWeather.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.flyme.weather.PermissionManager;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.plugin.ProviderManager;

public class CityWeatherSP {
    /**
     * Formatted with the city id, so city "101" uses file "sp_city_weather_101". Each city's three
     * cached strings sit apart from other cities, and a null id formats as "sp_city_weather_null".
     */
    private static final String SP_CITY_WEATHER = "sp_city_weather_%s";
    private static final String CITY_WEATHER_KEY = "city_weather_key";
    private static final String CITY_WEATHER_SHORT_TIME_KEY = "city_weather_short_time_key";
    private static final String CITY_WEATHER_NEWS_KEY = "city_weather_news_key";

    /**
     * One shared file for data that does not belong to any single city.
     */
    private static final String SP_WEATHER_CONFIG = "sp_weather_config";
    private static final String KEY_NEWS_SWITCH = "news_switch_key";
    private static final String KEY_AD_SWITCH = "ad_switch_key";
    private static final String KEY_IS_HIGH_DEVICE = "is_high_device_key";
    private static final String KEY_NOTIFICATION_PERMISSION_STATUs = "notification_permission_key";

    private static final String EXTERNALAD_KEY = "external_ad";
    private static final String WEATHER_FORECAST_KEY = "weather_forecast";

    /**
     * Written only by saveFirstHfCity, and only when its city ids match.
     */
    private static final String KEY_FIRST_HF_CITY_ID = "first_hf_city_id";
    private static final String KEY_FIRST_HF_CITY_NAME = "first_hf_city_name";

    //保存天气数据
    public static void saveWeatherData(Context context, String cityId, String data) {
        // Overwrites the city's previous weather string. Readers get "" until something has been
        // saved.
        SharedPreferences.Editor editor = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE).edit();
        editor.putString(CITY_WEATHER_KEY, data);
        editor.apply();
    }

    //获取天气数据
    public static String getWeatherData(Context context, String cityId) {
        SharedPreferences sp = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE);
        // Returns "" rather than null when nothing is cached, so callers should check for
        // emptiness.
        return sp.getString(CITY_WEATHER_KEY, "");
    }

    //保存短时预报数据
    public static void saveShortTimeWeather(Context context, String cityId, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE).edit();
        editor.putString(CITY_WEATHER_SHORT_TIME_KEY, data);
        editor.apply();
    }

    //获取短时预报数据
    public static String getShortTimeWeather(Context context, String cityId) {
        SharedPreferences sp = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE);
        return sp.getString(CITY_WEATHER_SHORT_TIME_KEY, "");
    }

    //保存天气新闻数据
    public static void saveWeatherNewsData(Context context, String cityId, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE).edit();
        editor.putString(CITY_WEATHER_NEWS_KEY, data);
        editor.apply();
    }

    //获取外部广告数据
    public static String getExternalAd(Context context) {
        // Stored app-wide in the config file, not per city.
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getString(EXTERNALAD_KEY, "");
    }

    //保存外部广告数据
    public static void saveExternalAd(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString(EXTERNALAD_KEY, data);
        editor.apply();
    }

    public static String getWeatherForecast(Context context) {
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getString(WEATHER_FORECAST_KEY, "");
    }

    public static void saveWeatherForecast(Context context, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString(WEATHER_FORECAST_KEY, data);
        editor.apply();
    }

    public static String getWeatherNewsData(Context context, String cityId) {
        SharedPreferences sp = context.getSharedPreferences(String.format(SP_CITY_WEATHER, cityId), Context.MODE_PRIVATE);
        return sp.getString(CITY_WEATHER_NEWS_KEY, "");
    }

    //新闻入口设置
    public static void setNewsSwitch(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_NEWS_SWITCH, status);
        editor.apply();
    }

    public static boolean getNewsSwitch(Context context) {
        // When the switch has never been set, the default is the opposite of WeatherApplication's
        // isHighDevice, not the KEY_IS_HIGH_DEVICE value stored here, so it is true unless the
        // application reports a high-end device.
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_NEWS_SWITCH, !WeatherApplication.getInstance().isHighDevice());
    }

    //广告入口设置
    public static void setNotificationSwitch(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_AD_SWITCH, status);
        editor.apply();
        // Like the warning switch in LocationCacheSP, the new value is also forwarded to
        // ProviderManager.notifyMainSetSp with this file name and key.
        ProviderManager.notifyMainSetSp(context, 1, SP_WEATHER_CONFIG, KEY_AD_SWITCH, status);
    }

    public static boolean getNotificationSwitch(Context context) {
        // When PermissionManager reports a permission change, the current system permission
        // decides the result and the stored switch is ignored.
        if (PermissionManager.handleNotificationPermissionChanged(context)) {
            return PermissionManager.hasNotificationPermission(context);
        }
        // Otherwise the stored switch is used, defaulting to on when it has never been set.
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_AD_SWITCH, true);
    }

    public static void setNotificationPermissionStatus(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_NOTIFICATION_PERMISSION_STATUs, status);
        editor.apply();
    }

    public static boolean getNotificationPermissionStatus(Context context) {
        // Defaults to true when no status has been stored.
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getBoolean(
                KEY_NOTIFICATION_PERMISSION_STATUs, true);
    }

    //设备是否高低端
    public static void setHighDevice(Context context, boolean isHighDevice) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_IS_HIGH_DEVICE, isHighDevice);
        editor.apply();
    }

    public static boolean isHighDevice(Context context) {
        // Defaults to false until setHighDevice has stored a value.
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getBoolean(KEY_IS_HIGH_DEVICE, false);
    }

    /**
     * 拿到当前库中的push服务使用的城市id 与城市天气数据中的城市id进行比较
     * 相同就保存到本地
     *
     * @param context
     * @param modelBean
     */
    public static void saveFirstHfCity(Context context, WeatherModelBean modelBean) {
        // The push city is fetched before modelBean is checked, so this lookup runs even when the
        // method returns early.
        NewCityItem firstSelectCityForPush = CityManager.getInstance().getFirstSelectCityForPush(context);
        // A missing model, value or city leaves the stored first city unchanged.
        if (modelBean == null || modelBean.getValue() == null || modelBean.getValue().getCity() == null) {
            return;
        } else {
            try {
                // The model's city id goes through String.valueOf, so a numeric 101 is compared as
                // "101" against the push city's id. Nothing is written unless they match.
                if (firstSelectCityForPush.getCityId().equals(String.valueOf(modelBean.getValue().getCity().getCityId()))) {
                    // The hf city id and the city name are saved in one apply, so the two getters
                    // below stay paired.
                    String hfCityId = modelBean.getValue().getCity().getHfCityId();
                    SharedPreferences.Editor editor = context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).edit();
                    editor.putString(KEY_FIRST_HF_CITY_ID, hfCityId);
                    editor.putString(KEY_FIRST_HF_CITY_NAME, modelBean.getValue().getCity().getName());
                    editor.apply();
                }
            } catch (Exception e) {
                // Any exception here, such as a null push city or city id, is only printed, and
                // the stored values stay unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" until saveFirstHfCity has found a matching city.
     */
    public static String getFirstHfCityId(Context context) {
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getString(KEY_FIRST_HF_CITY_ID, "");
    }

    public static String getFirstHfCityName(Context context) {
        return context.getSharedPreferences(SP_WEATHER_CONFIG, Context.MODE_PRIVATE).getString(KEY_FIRST_HF_CITY_NAME, "");
    }
}
