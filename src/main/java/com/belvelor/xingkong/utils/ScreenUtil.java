/*
 * Reads screen size and density from the context's display metrics; every conversion goes through
 * the density.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversions.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 8 dp at density
        // 2.75 gives 22.0 + 0.5, so 22; 3 dp gives 8.25 + 0.5, so 8.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / getScreenDensity(context) + 0.5f);
    }

    public static int getPixel(Context context, float dp) {
        return dip2px(context, dp);
    }
}
