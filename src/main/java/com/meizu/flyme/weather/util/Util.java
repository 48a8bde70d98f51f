/*
 * Static helpers that turn weather data codes into Android resource ids and colors, check
 * connectivity and the system night-mode setting, and build small UI objects. String warning
 * levels "00" to "04" pick warning colors and backgrounds. Integer type codes pick weather,
 * warning and unusual-weather icons, and AQI numbers pick air quality colors. Unknown codes fall
 * back to a default resource rather than failing, while a null level string throws a
 * NullPointerException. The one-argument getWeekTimeIcon reads night mode through getNightMode on
 * the application instance, then delegates to the two-argument overload.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import com.meizu.common.app.LoadingDialog;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;

public class Util {


    /**
     * 判断网络是否可用
     *
     * @param context
     * @return 当前活动网络可用 ? true : false;
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false rather than throwing when the context is null or when there is no active
        // network; otherwise the result is the active network's isAvailable flag.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }


    public static LoadingDialog getWaitDialog(Context context, String message, boolean cancelable) {
        // The dialog is only built and configured here, so the caller must still show it. Touches
        // outside it never dismiss it, while the cancelable flag is passed through unchanged.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static int getAqiQualityColor(Resources resources, int aqi) {
        int id;
        // Each threshold is an inclusive upper bound, checked in rising order so the first match
        // wins: 50 maps to the fine color, 100 to good, 101 to moderate, and anything above 300 to
        // hazardous. Values below zero also fall into the fine bucket.
        if (aqi <= 50) {
            id = R.color.air_quality_fine;
        } else if (aqi <= 100) {
            id = R.color.air_quality_good;
        } else if (aqi <= 150) {
            id = R.color.air_quality_moderate;
        } else if (aqi <= 200) {
            id = R.color.air_quality_unhealthy;
        } else if (aqi <= 300) {
            id = R.color.air_quality_very_unhealthy;
        } else {
            id = R.color.air_quality_hazardous;
        }

        return resources.getColor(id);
    }

    public static int getWarningColor(Context context, String level) {
        int color;
        // level must be non-null because equals is called on it, so a null level throws
        // NullPointerException. Colors are read through the application context's resources rather
        // than the caller's context.
        if (level.equals("00")) {
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_0);
        } else if (level.equals("01")) {
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_1);
        } else if (level.equals("02")) {
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_2);
        } else if (level.equals("03")) {
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_3);
        } else if (level.equals("04")) {
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_4);
        } else {
            // Any level other than "00" to "03", including "04" and unrecognised strings, gets the
            // level-4 color.
            color = context.getApplicationContext().getResources().getColor(R.color.warn_level_for_4);
        }
        return color;
    }

    public static int getWarningGradientBg(String level) {
        // The level-4 background is preset, so "04" and any unmatched level keep it, and only "00"
        // to "03" replace it. Switching on a null String throws NullPointerException.
        int res = R.drawable.warn_level_bg_4;
        switch (level) {
            case "00":
                res = R.drawable.warn_level_bg_0;
                break;
            case "01":
                res = R.drawable.warn_level_bg_1;
                break;
            case "02":
                res = R.drawable.warn_level_bg_2;
                break;
            case "03":
                res = R.drawable.warn_level_bg_3;
                break;
        }
        return res;
    }

    public static int getWarningBg(String level) {
        // The red background is the result for "04" and for every unrecognised level. A null level
        // throws NullPointerException at the first equals.
        int id = R.drawable.ic_warn_red_bg;
        if (level.equals("00")) {
            id = R.drawable.ic_warn_grey_bg;
        } else if (level.equals("01")) {
            id = R.drawable.ic_warn_blue_bg;
        } else if (level.equals("02")) {
            id = R.drawable.ic_warn_yellow_bg;
        } else if (level.equals("03")) {
            id = R.drawable.ic_warn_orange_bg;
        } else if (level.equals("04")) {
            id = R.drawable.ic_warn_red_bg;
        } else {
            id = R.drawable.ic_warn_red_bg;
        }
        return id;
    }

    public final static String getWeatherStatusFormWidget(String status) {
        // One specific compound status is swapped for a shorter fixed status before the length
        // check. status must be non-null.
        if (status.equals("雷阵雨带冰雹")) {
            return "雷阵雨";
        }
        // Longer statuses are cut to their first five UTF-16 chars. For example, a seven-char
        // status keeps its first five, while a three-char status is returned unchanged.
        if (status.length() > 5) {
            status = status.substring(0, 5);
        }
        return status;
    }

    public static int getWeekTimeIcon(int res) {
        // Night mode is read from the global setting on every call via the application instance,
        // so the icon follows the current setting without the caller supplying a Context.
        return getWeekTimeIcon(res,getNightMode(WeatherApplication.getInstance()));
    }

    public static int getUnusualTitleColor(Context context, int res) {
        // Label order does not affect matching. Codes 2, 3 and 5 still select color2 even though
        // default is written before them; 1 selects color1, and every other code selects color3.
        switch (res) {
            case 1:
                return context.getResources().getColor(R.color.unusual_title_color1);
            default:
                return context.getResources().getColor(R.color.unusual_title_color3);
            case 2:
            case 3:
            case 5:
                return context.getResources().getColor(R.color.unusual_title_color2);
        }
    }

    public static Drawable getArrowDrawable(Context context, int color) {
        // The bitmap is decoded anew on each call and wrapped in a fresh BitmapDrawable, so the
        // color filter set below affects only the returned instance.
        BitmapDrawable arrowDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_aqi_arrow));
        // SRC_IN keeps the arrow's own alpha shape and replaces its visible pixels with the given
        // color, tinting the whole icon with that one color.
        arrowDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return arrowDrawable;
    }

    public static Drawable getItemDrawable(Context context, boolean night) {
        Drawable drawable;
        // Night mode uses a fixed selector. Day mode resolves the theme's selectableItemBackground
        // attribute, following references, and loads the drawable named by its resourceId.
        if (night) {
            drawable = context.getDrawable(R.drawable.main_night_item_seleter);
        } else {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            drawable = context.getDrawable(value.resourceId);
        }
        return drawable;
    }

    public static boolean getNightMode(Context context){
        // Reads a global settings integer that defaults to 0 when unset. Night mode is on only
        // when the value is exactly 1; any other value means off.
        if (Settings.Global.getInt(context.getContentResolver(), "flymelab_flyme_night_mode", 0) == 1){
            return true;
        }else {
            return false;
        }
    }

    public static int getWeekTimeIcon(int res, boolean night) {
        // Several codes share one icon: 3, 7 and 33 all give light rain, and 45 and 46 give haze.
        // Every case except 0 returns the dark variant when night is true, while code 0 always
        // returns the same sun icon. Unlisted codes, such as 12 or 21, return the N/A icon.
        switch (res) {
            case 0:
                return R.drawable.ic_week_sun;
            case 1:
                return night ? R.drawable.ic_week_cloudy_black : R.drawable.ic_week_cloudy;
            case 2:
                return night ? R.drawable.ic_week_overcast_black : R.drawable.ic_week_overcast;
            case 3:
            case 7:
            case 33:
                return night ? R.drawable.ic_week_light_rain_black : R.drawable.ic_week_light_rain;
            case 4:
                return night ? R.drawable.ic_week_thunder_rain_black : R.drawable.ic_week_thunder_rain;
            case 5:
                return night ? R.drawable.ic_week_hail_black : R.drawable.ic_week_hail;
            case 6:
                return night ? R.drawable.ic_week_sleet_black : R.drawable.ic_week_sleet;
            case 8:
                return night ? R.drawable.ic_week_moderate_rain_black : R.drawable.ic_week_moderate_rain;
            case 9:
            case 10:
            case 11:
                return night ? R.drawable.ic_week_heavy_rain_black : R.drawable.ic_week_heavy_rain;
            case 13:
            case 14:
            case 34:
                return night ? R.drawable.ic_week_light_snow_black : R.drawable.ic_week_light_snow;
            case 15:
                return night ? R.drawable.ic_week_moderate_snow_black : R.drawable.ic_week_moderate_snow;
            case 16:
            case 17:
                return night ? R.drawable.ic_week_blizzard_black : R.drawable.ic_week_blizzard;
            case 18:
            case 32:
                return night ? R.drawable.ic_week_fog_black : R.drawable.ic_week_fog;
            case 19:
                return night ? R.drawable.ic_week_rain_and_hail_black : R.drawable.ic_week_rain_and_hail;
            case 20:
            case 36:
                return night ? R.drawable.ic_week_dust_storm_black : R.drawable.ic_week_dust_storm;
            case 31:
                return night ? R.drawable.ic_week_cloudy_night_black : R.drawable.ic_week_cloudy_night;
            case 29:
            case 35:
                return night ? R.drawable.ic_week_dust_black : R.drawable.ic_week_dust;
            case 30:
                return night ? R.drawable.ic_week_sun_night_black : R.drawable.ic_week_sun_night;
            case 45:
            case 46:
                return night ? R.drawable.ic_week_haze_black : R.drawable.ic_week_haze;
            default:
                return night ? R.drawable.ic_week_na_black : R.drawable.ic_week_na;
        }
    }

    public static int parseColor(String strColor, int nDefaultColor) {
        // Any exception from parsing, such as an unrecognised color format, is caught and logged,
        // and nDefaultColor is returned instead of propagating the error.
        try {
            return Color.parseColor(strColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDefaultColor;
    }

    /**
     * @param time 前两位为小时的时间字符串
     */
    public static int getHour(String time) {
        try {
            // Only the first two characters are parsed, so "08:30" yields 8 and "23:05" yields 23.
            // A null, empty or one-character string returns 0, as does a non-numeric prefix such
            // as "8:" taken from "8:30", so a 0 result also covers these failures.
            if (!TextUtils.isEmpty(time) && time.length() >= 2) {
                return Integer.parseInt(time.substring(0, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getMiniWarningByID(int warningId) {
        // The forest-fire icon is preset so that codes 17 and 18, whose shared case only breaks,
        // keep it. Codes 19 and 20 reuse the road-icing and cold-wave icons of 14 and 4, and any
        // code outside 1 to 21 gets the generic icon.
        int id = R.drawable.ic_warning_mini_forest_fire;
        switch (warningId) {
            case 1:
                id = R.drawable.ic_warning_mini_typhoon;
                break;
            case 2:
                id = R.drawable.ic_warning_mini_rain_storm;
                break;
            case 3:
                id = R.drawable.ic_warning_mini_snow_storm;
                break;
            case 4:
                id = R.drawable.ic_warning_mini_cold_wave;
                break;
            case 5:
                id = R.drawable.ic_warning_mini_gale;
                break;
            case 6:
                id = R.drawable.ic_warning_mini_sand_storm;
                break;
            case 7:
                id = R.drawable.ic_warning_mini_heat_wave;
                break;
            case 8:
                id = R.drawable.ic_warning_mini_drough;
                break;
            case 9:
                id = R.drawable.ic_warning_mini_lighting;
                break;
            case 10:
                id = R.drawable.ic_warning_mini_hail;
                break;
            case 11:
                id = R.drawable.ic_warning_mini_frost;
                break;
            case 12:
                id = R.drawable.ic_warning_mini_heavy_fog;
                break;
            case 13:
                id = R.drawable.ic_warning_mini_haze;
                break;
            case 14:
                id = R.drawable.ic_warning_mini_road_icing;
                break;
            case 15:
                id = R.drawable.ic_warning_mini_continuous_low_temp;
                break;
            case 16:
                id = R.drawable.ic_warning_mini_continuous_high_temp;
                break;
            case 17:
            case 18:
                break;
            case 19:
                id = R.drawable.ic_warning_mini_road_icing;
                break;
            case 20:
                id = R.drawable.ic_warning_mini_cold_wave;
                break;
            case 21:
                id = R.drawable.ic_warning_mini_thunderstorm;
                break;
            default:
                id = R.drawable.ic_warning_mini_others;
                break;
        }
        return id;
    }

    public static int getUnusualBg(Context context, int res) {
        // Uses the same grouping as getUnusualTitleColor: 1 gives the yellow background, 2, 3 and
        // 5 give the blue one, and every other code gives the grey one.
        switch (res) {
            case 1:
                return R.drawable.ic_unusual_yellow_bg;
            default:
                return R.drawable.ic_unusual_grey_bg;
            case 2:
            case 3:
            case 5:
                return R.drawable.ic_unusual_blue_bg;
        }
    }

    public static int getUnusualBigIconByID(int id) {
        // Codes 1 to 7 each map to their own big icon, and anything else, including 0 and
        // negatives, maps to the generic one. getUnusualByID and getUnusualStateBarIconByID follow
        // the same code table at their own sizes.
        switch (id) {
            case 1:
                return R.drawable.ic_unusual_cold_wave_big;
            case 2:
                return R.drawable.ic_unusual_rain_storm_big;
            case 3:
                return R.drawable.ic_unusual_snow_storm_big;
            case 4:
                return R.drawable.ic_unusual_sand_storm_big;
            case 5:
                return R.drawable.ic_unusual_hail_big;
            case 6:
                return R.drawable.ic_unusual_heavy_fog_big;
            case 7:
                return R.drawable.ic_unusual_gale_big;
            default:
                return R.drawable.ic_unusual_others_big;
        }
    }

    public static int getUnusualByID(int id) {
        switch (id) {
            case 1:
                return R.drawable.ic_unusual_cold_wave;
            case 2:
                return R.drawable.ic_unusual_rain_storm;
            case 3:
                return R.drawable.ic_unusual_snow_storm;
            case 4:
                return R.drawable.ic_unusual_sand_storm;
            case 5:
                return R.drawable.ic_unusual_hail;
            case 6:
                return R.drawable.ic_unusual_heavy_fog;
            case 7:
                return R.drawable.ic_unusual_gale;
            default:
                return R.drawable.ic_unusual_others;
        }
    }

    public static int getUnusualStateBarIconByID(int id) {
        switch (id) {
            case 1:
                return R.drawable.ic_unusual_cold_wave_statebar;
            case 2:
                return R.drawable.ic_unusual_rain_storm_statebar;
            case 3:
                return R.drawable.ic_unusual_snow_storm_statebar;
            case 4:
                return R.drawable.ic_unusual_sand_storm_statebar;
            case 5:
                return R.drawable.ic_unusual_hail_statebar;
            case 6:
                return R.drawable.ic_unusual_heavy_fog_statebar;
            case 7:
                return R.drawable.ic_unusual_gale_statebar;
            default:
                return R.drawable.ic_unusual_others_statebar;
        }
    }


    /**
     * Follows the same code table as getMiniWarningByID at full size. Here 17 and 18 are mapped
     * explicitly to the forest-fire icon, and 19 and 20 again reuse road icing and cold wave.
     */
    public static int getWarningByID(int id) {
        switch (id) {
            case 1:
                return R.drawable.ic_warning_typhoon;
            case 2:
                return R.drawable.ic_warning_rain_storm;
            case 3:
                return R.drawable.ic_warning_snow_storm;
            case 4:
                return R.drawable.ic_warning_cold_wave;
            case 5:
                return R.drawable.ic_warning_gale;
            case 6:
                return R.drawable.ic_warning_sand_storm;
            case 7:
                return R.drawable.ic_warning_heat_wave;
            case 8:
                return R.drawable.ic_warning_drough;
            case 9:
                return R.drawable.ic_warning_lighting;
            case 10:
                return R.drawable.ic_warning_hail;
            case 11:
                return R.drawable.ic_warning_frost;
            case 12:
                return R.drawable.ic_warning_heavy_fog;
            case 13:
                return R.drawable.ic_warning_haze;
            case 14:
                return R.drawable.ic_warning_road_icing;
            case 15:
                return R.drawable.ic_warn_continuous_low_temp;
            case 16:
                return R.drawable.ic_warn_continuous_high_temp;
            case 17:
            case 18:
                return R.drawable.ic_warn_forest_fire;
            case 19:
                return R.drawable.ic_warning_road_icing;
            case 20:
                return R.drawable.ic_warning_cold_wave;
            case 21:
                return R.drawable.ic_warn_thunderstorm;
            default:
                return R.drawable.ic_warning_others;
        }
    }

    public static boolean isNight(int res) {
        return false;
    }

}
