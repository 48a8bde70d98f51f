/*
 * Static helpers for the share cache. They give the image directory path, map weather codes to
 * image file names, and keep Last-Modified strings in one private SharedPreferences file.
 * Background-image times are keyed by file name, and the document time sits under its own key in
 * the same file. ShareWeatherRepository reads these times before downloading and writes them after
 * saving.
 */
package com.meizu.flyme.weather.modules.share.repository.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.flyme.base.util.FileUtil;

public class ShareWeatherCache {

    private final static String SP_NAME_SHARE_BG_CACHE = "share_bg_cache";
    /**
     * Every background key shown ends in .png, so none can collide with this document key in the
     * shared preferences file.
     */
    private final static String SP_KEY_SHARE_DOC_LAST_MODIFIED = "share_doc_Last_Modified";

    /**
     * This default is returned when no document time is stored. A server header equal to it counts
     * as unchanged, so nothing is downloaded until the header differs.
     */
    private final static String SHARE_DATA_LAST_MODIFY = "Wed, 26 Oct 2016 02:55:28 GMT";

    private static final String WEATHER_BG_THUNDER = "weather_share_card_bg_thunder.png";
    private static final String WEATHER_BG_LIGHTRAIN = "weather_share_card_bg_lightrain.png";
    private static final String WEATHER_BG_CLOUD = "weather_share_card_bg_cloud.png";
    private static final String WEATHER_BG_DUSTSTORN = "weather_share_card_bg_duststorm.png";
    private static final String WEATHER_BG_SNOW = "weather_share_card_bg_snow.png";
    private static final String WEATHER_BG_FOG = "weather_share_card_bg_fog.png";
    private static final String WEATHER_BG_HEAVYRAIN = "weather_share_card_bg_heavyrain.png";
    private static final String WEATHER_BG_HAZE = "weather_share_card_bg_haze.png";
    private static final String WEATHER_BG_SUN = "weather_share_card_bg_sun.png";

    private static final String WEATHER_BG_THUNDER_v7 = "weather_share_card_bg_thundershower_7.png";
    private static final String WEATHER_BG_HEAVYRAIN_v7 = "weather_share_card_bg_rain_v7.png";
    private static final String WEATHER_BG_CLOUD_v7 = "weather_share_card_bg_cloudy_v7.png";
    private static final String WEATHER_BG_DUSTSTORN_v7 = "weather_share_card_bg_sandstorm_v7.png";
    private static final String WEATHER_BG_SNOW_v7 = "weather_share_card_bg_snow_v7.png";
    private static final String WEATHER_BG_FOG_v7 = "weather_share_card_bg_fog_v7.png";
    private static final String WEATHER_BG_HAZE_v7 = "weather_share_card_bg_haze_v7.png";
    private static final String WEATHER_BG_SUN_v7 = "weather_share_card_bg_sun_v7.png";

    /**
     * The path ends with a slash, so callers append a file name directly.
     */
    public static String getShareBgCachePath(Context context) {
        return FileUtil.getFileDir(context) + "/shareBgCache/";
    }

    public static void setShareBgLastModifyTime(Context context, String fileName, String lastModify) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_SHARE_BG_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(fileName, lastModify);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

    public static String getShareBgLastModifyTime(Context context, String imgFile) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_SHARE_BG_CACHE, Context.MODE_PRIVATE);
        // A null default means an existing file with no stored time gets replaced by the next
        // download that carries any non-empty header.
        return sharedPreferences.getString(imgFile, null);
    }

    public static void setShareDocLastModifyTime(Context context, String lastModify) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_SHARE_BG_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SP_KEY_SHARE_DOC_LAST_MODIFIED, lastModify);
        editor.apply();
    }

    public static String getShareDocLastModifyTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME_SHARE_BG_CACHE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_KEY_SHARE_DOC_LAST_MODIFIED, SHARE_DATA_LAST_MODIFY);
    }

    public static String getShareBgPathByImg(Context context, int code) {
        String bgFile = getShareBgFileNameByImg(code);
        // Returns null for an unmapped code instead of a path ending in "null". It does not check
        // whether the file has been downloaded.
        return TextUtils.isEmpty(bgFile) ? null : getShareBgCachePath(context) + bgFile;
    }
    public static String getShareInfoBgPathByImg(Context context, int code) {
        String bgFile = getShareInfoBgFileNameByImg(code);
        return TextUtils.isEmpty(bgFile) ? null : getShareBgCachePath(context) + bgFile;
    }

    // Maps a weather image code to the share card background file name
    public static String getShareBgFileNameByImg(int code){
        // Several codes share one image. For example, 0 and 30 both give the sun image, and 46
        // gives haze.
        switch (code) {
            case 0:
            case 30:
                return WEATHER_BG_SUN;
            case 1:
            case 2:
            case 31:
                return WEATHER_BG_CLOUD;
            case 3:
            case 7:
            case 33:
                return WEATHER_BG_LIGHTRAIN;
            case 4:
            case 5:
                return WEATHER_BG_THUNDER;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
            case 34:
                return WEATHER_BG_SNOW;
            case 8:
            case 19:
            case 10:
            case 9:
            case 11:
            case 25:
            case 24:
            case 22:
            case 23:
            case 21:
            case 12:
                return WEATHER_BG_HEAVYRAIN;
            case 45:
            case 46:
                return WEATHER_BG_HAZE;
            case 18:
            case 32:
                return WEATHER_BG_FOG;
            case 20:
            case 29:
            case 35:
            case 36:
                return WEATHER_BG_DUSTSTORN;
            // Any other code, for example 37 or 99, has no image in this table.
            default:
                return null;
        }
    }
    // Maps a weather image code to the first info card background file name
    public static String getShareInfoBgFileNameByImg(int code){
        // This table differs from the one above in two ways. Light-rain codes 3, 7 and 33 share
        // the heavy-rain image, since there is no light-rain name in this set. Code 99 maps to the
        // cloud image.
        switch (code) {
            case 0:
            case 30:
                return WEATHER_BG_SUN_v7;
            case 1:
            case 2:
            case 31:
            case 99:
                return WEATHER_BG_CLOUD_v7;
            case 3:
            case 7:
            case 33:
            case 8:
            case 19:
            case 10:
            case 9:
            case 11:
            case 25:
            case 24:
            case 22:
            case 23:
            case 21:
            case 12:
                return WEATHER_BG_HEAVYRAIN_v7;
            case 4:
            case 5:
                return WEATHER_BG_THUNDER_v7;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
            case 34:
                return WEATHER_BG_SNOW_v7;
            case 45:
            case 46:
                return WEATHER_BG_HAZE_v7;
            case 18:
            case 32:
                return WEATHER_BG_FOG_v7;
            case 20:
            case 29:
            case 35:
            case 36:
                return WEATHER_BG_DUSTSTORN_v7;
            // Unlisted codes return null, and getShareInfoBgPathByImg then returns null too.
            default:
                return null;
        }
    }

}
