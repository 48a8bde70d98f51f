/*
 * Static helpers that turn numeric codes from weather data into display values. setAqiTextView
 * styles a TextView for an air-quality grade. It sets a rounded, filled background, a Chinese
 * grade label and a matching text color. getDayIcon and getNightIcon map a weather condition code
 * to an icon URL string, and getHourlyIcon takes the same kind of code. No fields are shared, so
 * each call is independent and the methods can be called in any order.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

/**
 * IconUtil
 */
public class IconUtil {

    /**
     * 设置aqi图标
     *
     * @param context 上下文
     * @param textView textView
     * @param aqiType aqi等级 airGradeType
     */

    public static void setAqiTextView(Context context, TextView textView, int aqiType) {
        // A new drawable is built on every call, so two TextViews never share one background
        // instance and changing one cannot repaint the other.
        GradientDrawable bgDrawable = new GradientDrawable();
        // Multiplying the display density by 12 gives a 12dp corner radius in pixels. For example,
        // a density of 3.0 gives 36px and a density of 1.5 gives 18px.
        float radius = ScreenUtil.getScreenDensity(context) * 12;
        bgDrawable.setCornerRadius(radius);
        // Grades 1 to 5 each have their own branch. Every other value, including 0, 6 and negative
        // numbers, falls to the default branch and shows the most severe label.
        switch (aqiType) {
            case 1:
                // The background color comes from a color resource, but the text color is a
                // literal parsed in the same branch. The two are defined in different places, so
                // changing the resource does not change the text color.
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_a1));
                // The label is hard-coded Chinese text rather than a string resource, so it is not
                // localized.
                textView.setText("优");
                textView.setTextColor(Color.parseColor("#48D2A4"));
                break;
            case 2:
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_b1));
                textView.setText("良");
                textView.setTextColor(Color.parseColor("#FFC80D"));
                break;
            case 3:
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_c1));
                textView.setText("轻度");
                textView.setTextColor(Color.parseColor("#FFA246"));
                break;
            case 4:
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_d1));
                textView.setText("中度");
                textView.setTextColor(Color.parseColor("#DD7372"));
                break;
            case 5:
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_e1));
                textView.setText("重度");
                textView.setTextColor(Color.parseColor("#9184CD"));
                break;
            default:
                // The default branch covers grade 6 and also any unexpected code, so bad input
                // still produces a styled view instead of leaving the old state.
                bgDrawable.setColor(context.getResources().getColor(R.color.hfsdk_color_air_grade_f1));
                textView.setText("严重");
                textView.setTextColor(Color.parseColor("#BF5555"));
                break;
        }
        // The background is applied once, after the switch, so every branch, including the
        // default, ends with the rounded drawable replacing any previous background.
        textView.setBackground(bgDrawable);
    }

    /**
     * 获取白天天气图标
     *
     * @param code 天气状况和图标的代码 weatherIconCode
     */

    public static String getDayIcon(int code) {
        // The result starts as an empty string, so any code without a case (0, negatives, or
        // anything above 48) returns "" rather than null. Callers must treat "" as "no icon".
        String iconUrl = "";
        // Several codes share one image. 2 to 4 fall through to the same cloudy icon, and later
        // groups reuse dust, smog, rain and snow images.
        switch (code) {
            // Codes 1, 2 to 4, 20 and 38 are the only ones whose image differs from getNightIcon.
            // Any edit to another code should be mirrored in both methods.
            case 1:
                iconUrl = "https://img.forecast-cdn.example/icons/sun.png";
                break;
            // Codes 2, 3 and 4 have no statements of their own, so they fall through and share the
            // assignment under case 4.
            case 2:
            case 3:
            case 4:
                iconUrl = "https://img.forecast-cdn.example/icons/day-cloudy.png";
                break;
            case 5:
                iconUrl = "https://img.forecast-cdn.example/icons/loudouWind.png";
                break;
            case 6:
                iconUrl = "https://img.forecast-cdn.example/icons/dense-fog.png";
                break;
            case 7:
                iconUrl = "https://img.forecast-cdn.example/icons/foggy.png";
                break;
            case 8:
                iconUrl = "https://img.forecast-cdn.example/icons/smoke.png";
                break;
            case 9:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 10:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            // Code 11 repeats the image of code 10 as a separate case rather than through
            // fall-through. Code 44 later returns the same URL as well.
            case 11:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            case 12:
                iconUrl = "https://img.forecast-cdn.example/icons/blowing-sand.png";
                break;
            case 13:
                iconUrl = "https://img.forecast-cdn.example/icons/sandstorm.png";
                break;
            case 14:
                iconUrl = "https://img.forecast-cdn.example/icons/overcast.png";
                break;
            // Codes 15, 16 and 17 fall through to one light-rain image.
            case 15:
            case 16:
            case 17:
                iconUrl = "https://img.forecast-cdn.example/icons/little-rain.png";
                break;
            case 18:
                iconUrl = "https://img.forecast-cdn.example/icons/moderate-rain.png";
                break;
            case 19:
                iconUrl = "https://img.forecast-cdn.example/icons/heavy-rain.png";
                break;
            case 20:
                iconUrl = "https://img.forecast-cdn.example/icons/shower.png";
                break;
            case 21:
                iconUrl = "https://img.forecast-cdn.example/icons/thunder-shower.png";
                break;
            case 22:
                iconUrl = "https://img.forecast-cdn.example/icons/rainstorm.png";
                break;
            case 23:
                iconUrl = "https://img.forecast-cdn.example/icons/downpour.png";
                break;
            case 24:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-rain.png";
                break;
            case 25:
                iconUrl = "https://img.forecast-cdn.example/icons/storm.png";
                break;
            case 26:
                iconUrl = "https://img.forecast-cdn.example/icons/lightning.png";
                break;
            case 27:
                iconUrl = "https://img.forecast-cdn.example/icons/mine.png";
                break;
            // Code 28 reuses the same image as code 24.
            case 28:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-rain.png";
                break;
            case 29:
                iconUrl = "https://img.forecast-cdn.example/icons/thunder-biao.png";
                break;
            case 30:
                iconUrl = "https://img.forecast-cdn.example/icons/freezing-rain.png";
                break;
            case 31:
                iconUrl = "https://img.forecast-cdn.example/icons/hail.png";
                break;
            case 32:
                iconUrl = "https://img.forecast-cdn.example/icons/snowy.png";
                break;
            case 33:
                iconUrl = "https://img.forecast-cdn.example/icons/little-snow.png";
                break;
            case 34:
                iconUrl = "https://img.forecast-cdn.example/icons/moderate-snow.png";
                break;
            case 35:
                iconUrl = "https://img.forecast-cdn.example/icons/heavy-snow.png";
                break;
            case 36:
                iconUrl = "https://img.forecast-cdn.example/icons/blizzard.png";
                break;
            case 37:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-chuiSnow.png";
                break;
            case 38:
                iconUrl = "https://img.forecast-cdn.example/icons/snow-shower.png";
                break;
            case 39:
                iconUrl = "https://img.forecast-cdn.example/icons/thunderstorm.png";
                break;
            // Code 40 reuses the image of code 37.
            case 40:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-chuiSnow.png";
                break;
            case 41:
                iconUrl = "https://img.forecast-cdn.example/icons/sleet.png";
                break;
            // Codes 41 and 42 both map to the same sleet image.
            case 42:
                iconUrl = "https://img.forecast-cdn.example/icons/sleet.png";
                break;
            // Code 43 is set explicitly to "", so it gives the same empty result as an unknown
            // code. A caller cannot tell the two apart.
            case 43:
                iconUrl = "";
                break;
            case 44:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            // Codes 45, 46 and 47 all reuse the image of code 9.
            case 45:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 46:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 47:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 48:
                iconUrl = "https://img.forecast-cdn.example/icons/gale.png";
                break;

        }
        // The method always returns a non-null string, either a URL or "".
        return iconUrl;
    }

    /**
     * 获取夜间天气图标
     *
     * @param code 天气状况和图标的代码 weatherIconCode
     */

    public static String getNightIcon(int code) {
        // This method has the same structure as getDayIcon, and codes without a case also return
        // "". Only codes 1, 2 to 4, 20 and 38 pick night variants. All other codes return exactly
        // the URL getDayIcon returns for them.
        String iconUrl = "";
        switch (code) {
            case 1:
                iconUrl = "https://img.forecast-cdn.example/icons/night-sun.png";
                break;
            // Codes 2 to 4 fall through to a single night cloudy image, matching how getDayIcon
            // groups them.
            case 2:
            case 3:
            case 4:
                iconUrl = "https://img.forecast-cdn.example/icons/night-cloudy.png";
                break;
            case 5:
                iconUrl = "https://img.forecast-cdn.example/icons/loudouWind.png";
                break;
            case 6:
                iconUrl = "https://img.forecast-cdn.example/icons/dense-fog.png";
                break;
            case 7:
                iconUrl = "https://img.forecast-cdn.example/icons/foggy.png";
                break;
            case 8:
                iconUrl = "https://img.forecast-cdn.example/icons/smoke.png";
                break;
            case 9:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 10:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            case 11:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            case 12:
                iconUrl = "https://img.forecast-cdn.example/icons/blowing-sand.png";
                break;
            case 13:
                iconUrl = "https://img.forecast-cdn.example/icons/sandstorm.png";
                break;
            case 14:
                iconUrl = "https://img.forecast-cdn.example/icons/overcast.png";
                break;
            case 15:
            case 16:
            case 17:
                iconUrl = "https://img.forecast-cdn.example/icons/little-rain.png";
                break;
            case 18:
                iconUrl = "https://img.forecast-cdn.example/icons/moderate-rain.png";
                break;
            case 19:
                iconUrl = "https://img.forecast-cdn.example/icons/heavy-rain.png";
                break;
            // Code 20 is one of only four code groups with a night-specific image.
            case 20:
                iconUrl = "https://img.forecast-cdn.example/icons/night-shower.png";
                break;
            case 21:
                iconUrl = "https://img.forecast-cdn.example/icons/thunder-shower.png";
                break;
            case 22:
                iconUrl = "https://img.forecast-cdn.example/icons/rainstorm.png";
                break;
            case 23:
                iconUrl = "https://img.forecast-cdn.example/icons/downpour.png";
                break;
            case 24:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-rain.png";
                break;
            case 25:
                iconUrl = "https://img.forecast-cdn.example/icons/storm.png";
                break;
            case 26:
                iconUrl = "https://img.forecast-cdn.example/icons/lightning.png";
                break;
            case 27:
                iconUrl = "https://img.forecast-cdn.example/icons/mine.png";
                break;
            case 28:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-rain.png";
                break;
            case 29:
                iconUrl = "https://img.forecast-cdn.example/icons/thunder-biao.png";
                break;
            case 30:
                iconUrl = "https://img.forecast-cdn.example/icons/freezing-rain.png";
                break;
            case 31:
                iconUrl = "https://img.forecast-cdn.example/icons/hail.png";
                break;
            case 32:
                iconUrl = "https://img.forecast-cdn.example/icons/snowy.png";
                break;
            case 33:
                iconUrl = "https://img.forecast-cdn.example/icons/little-snow.png";
                break;
            case 34:
                iconUrl = "https://img.forecast-cdn.example/icons/moderate-snow.png";
                break;
            case 35:
                iconUrl = "https://img.forecast-cdn.example/icons/heavy-snow.png";
                break;
            case 36:
                iconUrl = "https://img.forecast-cdn.example/icons/blizzard.png";
                break;
            case 37:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-chuiSnow.png";
                break;
            // Code 38 is the last code whose night image differs from the day one.
            case 38:
                iconUrl = "https://img.forecast-cdn.example/icons/night-snow-shower.png";
                break;
            case 39:
                iconUrl = "https://img.forecast-cdn.example/icons/thunderstorm.png";
                break;
            case 40:
                iconUrl = "https://img.forecast-cdn.example/icons/torrential-chuiSnow.png";
                break;
            case 41:
                iconUrl = "https://img.forecast-cdn.example/icons/sleet.png";
                break;
            case 42:
                iconUrl = "https://img.forecast-cdn.example/icons/sleet.png";
                break;
            // As in getDayIcon, code 43 deliberately yields "".
            case 43:
                iconUrl = "";
                break;
            case 44:
                iconUrl = "https://img.forecast-cdn.example/icons/floating-dust.png";
                break;
            case 45:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 46:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 47:
                iconUrl = "https://img.forecast-cdn.example/icons/smoggy.png";
                break;
            case 48:
                iconUrl = "https://img.forecast-cdn.example/icons/gale.png";
                break;
        }
        // The result is never null, only a URL or "".
        return iconUrl;
    }

    /**
     * 获取24小时天气图标
     *
     * @param code 天气状况和图标的代码 weatherIconCode
     */

    public static String getHourlyIcon(int code) {
        // The switch holds only an empty default branch, so the initial "" is returned for every
        // code.
        String icon = "";
        switch (code) {
            default:
                break;
        }
        // The returned value does not depend on code.
        return icon;
    }
}
