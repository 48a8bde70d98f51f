package com.meizu.flyme.weather.util;

import android.os.Environment;

/**
 * Addresses, paths and keys shared by the app. The hosts are placeholders; ServerSetting points
 * the requests at another server when it is set.
 */
public class Constants {

    /** The host weather app, whose provider this plug-in calls. */
    public static final String WEATHER_PACKAGE = "com.meizu.flyme.weather";

    public static final String WEATHER_STATS_APP_KEY = "YOUR_STATS_APP_KEY";

    /** The city name, URL-encoded, is appended. */
    public static final String GET_CITY_INFO_MEIZU_URL = "https://weather.example/v9/weather/city/check?name=";

    /** The background file name is appended. */
    public static final String GET_SHARE_BG_URL = "https://res.weather.example/static/system/share/";

    /** cityIds, autoCityId, allCityIds, appId, timestamp, sign, isFromApp. */
    public static final String GET_CITY_AQI_URL = "https://res.weather.example/static/system/h5/aqi/index.html"
            + "#/?cityId=%s&autoCityId=%s&cityIds=%s&appId=%s&timestamp=%s&sign=%s&fromApp=%s";

    public static final String IMAGE_PATH_WITH_SD = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Weather/";

    public static final String FONT_TYPE_PATH = "/system/fonts/DINPro-Medium.otf";
    public static final String FONT2_TYPE_PATH = "/system/fonts/DINPro-Regular.otf";

    /** The plug-in version read from the host's metadata, and the key it was read under; -1 until read. */
    public static int sPluginVersionCode = -1;
    public static String sPluginKey;
}
