/*
 * Saves a start and end gradient colour for each page position in shared preferences and paints
 * views with TOP_BOTTOM GradientDrawable backgrounds. The colours come from those saved pairs,
 * from colours passed in, or from fixed night and default pairs. Until saveBackgroundColor has run
 * for a position, the getters return built-in fallback colours instead of saved ones.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

public class BackgroundColorUtil {

    /**
     * Both keys are formatted with the page position, so each page keeps its own pair; position 2,
     * for example, gives KEY_START_COLOR_2.
     */
    private static final String KEY_START_COLOR = "KEY_START_COLOR_%s";
    private static final String KEY_END_COLOR = "KEY_END_COLOR_%s";

    /**
     * 存储当前的页面的天气类型的背景渐变色
     */
    public static void saveBackgroundColor(Context context, int position, int startColor, int endColor) {
        SharedPreferencesUtil.writeInt(context, String.format(KEY_START_COLOR, position), startColor);
        SharedPreferencesUtil.writeInt(context, String.format(KEY_END_COLOR, position), endColor);
    }

    /**
     * 获得当前页面中背景渐变色的开始颜色
     */
    @ColorInt
    public static int getStartColor(Context context, int position) {
        // -1 serves as the marker for "nothing stored". The key is read once to test it and again
        // to return it. When nothing is stored, a fixed fallback start colour is returned instead,
        // so the result is never -1.
        return SharedPreferencesUtil.readInt(context, String.format(KEY_START_COLOR, position), -1) != -1
                ? SharedPreferencesUtil.readInt(context, String.format(KEY_START_COLOR, position), -1) : -12019994;
    }

    /**
     * 获得当前页面中背景渐变色的结束颜色
     */
    @ColorInt
    public static int getEndColor(Context context, int position) {
        // Uses the same read-twice pattern as getStartColor, with its own fallback end colour.
        return SharedPreferencesUtil.readInt(context, String.format(KEY_END_COLOR, position), -1) != -1
                ? SharedPreferencesUtil.readInt(context, String.format(KEY_END_COLOR, position), -1)
                : -10118704;
    }

    /**
     * 设置当前title背景色，有背景色则显示背景色
     */
    public static void setWeatherTitleBarColor(Context context,int position, View view) {
        int startColor = getStartColor(context,position);
        // The title bar gets a flat fill, because both gradient stops are the same start colour.
        if (startColor != -1)
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, startColor}));
    }

    /**
     * 设置当前背景色，有背景色则显示背景色
     */
    public static void setWeatherBgColor(Context context,int position, View view) {
        int endColor = getEndColor(context, position);
        int startColor = getStartColor(context, position);
        if (endColor != -1 && startColor != -1) {
            // The gradient runs from the start colour at the top to the end colour at the bottom.
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}));
        }
    }

    /**
     * 设置当前标题背景色，只使用开始颜色
     */
    public static void setWeatherDayTitleBarColor(int startColor, int endColor,View view) {
        // endColor is not read here; the single colour keeps the title bar solid.
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, startColor}));
    }

    /**
     * 设置当前背景色，有背景色则显示背景色
     */
    public static void setWeatherDayBgColor(Context context,int startColor,int endColor, View view) {
        // A -1 in either argument counts as no colour and leaves the view's current background
        // untouched.
        if (endColor != -1 && startColor != -1) {
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}));
        }
    }

    /**
     * 设置为天黑了的默认颜色
     */
    public static void setWeatherNightBgColor(View view) {
        // This pair is fixed and does not depend on position or saved preferences;
        // Color.parseColor runs on every call.
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{android.graphics.Color.parseColor("#1E2939"), android.graphics.Color.parseColor("#425269")}));
    }

    /**
     * 设置首页默认什么颜色都没有的时候的背景颜色
     */
    public static void setWeatherDeftBgColor(View view) {
        // Like the night pair, this pair does not depend on any saved colours.
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{android.graphics.Color.parseColor("#6297D8"), android.graphics.Color.parseColor("#C0D8FF")}));
    }
}
