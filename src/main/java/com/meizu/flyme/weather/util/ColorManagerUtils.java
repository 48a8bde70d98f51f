/*
 * Holds resolved color values for light and dark styling. getInstance returns a lazily created
 * singleton. init must then be called with a context: it fills the static color fields from
 * resources and creates the two empty maps. Until init runs, the static colors read as 0 and the
 * maps are null.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;

import com.meizu.flyme.weather.R;

import java.util.HashMap;

/**
        * 黑白色调工具
        */
public class ColorManagerUtils {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    private static volatile ColorManagerUtils sInstance;

    public static int mBlackColor;              //100%透明度的纯黑
    public static int mWhiteColor;              //100%透明度的纯白
    public static int m50BlackColor;            //50%透明度的纯黑
    public static int m50WhiteColor;            //50%透明度的纯白
    public static int mCardNightColor;          //夜晚模式的卡片颜色
    public static int mBgBlackColor;            //夜间模式背景色
    public static int m30BlackColor;
    public static int m20lackColor;
    int mainTextColor;    //主文字颜色
    int realForWeatherStatusColor; //实况天气的天气状态文字颜色

    public HashMap<String, Integer> mMainTextColor;//视频的主文字颜色

    public HashMap<String, Integer> mRealForWeatherStatusColor;//视频的实况状态颜色

    /**
     * The colors are static, so each init call overwrites them for every user of the class. Each
     * call also replaces both maps with new empty ones, dropping any earlier entries.
     */
    public void init(Context context) {
        if (context.getResources() != null) {
            mBlackColor = context.getResources().getColor(android.R.color.black);
            mWhiteColor = context.getResources().getColor(android.R.color.white);
            m50BlackColor = context.getResources().getColor(R.color.black_alpha_50);
            m50WhiteColor = context.getResources().getColor(R.color.white_alpha_50);
            mCardNightColor = context.getResources().getColor(R.color.night_card_bg_color);
            mBgBlackColor = context.getResources().getColor(R.color.night_bg_color);
            m30BlackColor = context.getResources().getColor(R.color.black_alpha_30);
            m20lackColor = context.getResources().getColor(R.color.black_alpha_20);
        }

        // The maps are created even when resources are null, so after any init call they are
        // non-null.
        mMainTextColor = new HashMap<>();
        mRealForWeatherStatusColor = new HashMap<>();

    }

    public static ColorManagerUtils getInstance() {
        if (sInstance == null) {
            synchronized (ColorManagerUtils.class) {
                // This second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (sInstance == null) {
                    sInstance = new ColorManagerUtils();
                }
            }
        }
        return sInstance;
    }

    public int getMainTextColor() {
        return m30BlackColor;
    }

    public void setMainTextColor(int color) {
        mainTextColor = color;
    }

    public int getRealForWeatherStatusColor() {
        return m30BlackColor;
    }

    public void setRealForWeatherStatusColor(int color) {
        realForWeatherStatusColor = color;
    }

}
