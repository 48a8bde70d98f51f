/*
 * Small helpers for display size, dp and sp conversion, empty checks and lenient integer parsing.
 * Display width and height come from the context's metrics and are cached in static fields shared
 * by all callers.
 */
package com.meizu.flyme.media.news.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meizu.flyme.media.news.helper.NewsLogHelper;

import java.util.Collection;

public class NewsSDKUtils {
    private static final String TAG = "NewsSDKUtils";

    /**
     * -1 means not read yet. ensureDisplaySize fills both fields together.
     */
    private static int sDisplayWidth = -1;
    private static int sDisplayHeight = -1;

    private static void ensureDisplaySize(Context context) {
        // Once both cached values are positive, the metrics are never read again, so later size or
        // orientation changes are not reflected.
        if (sDisplayWidth > 0 && (sDisplayHeight > 0 || sDisplayWidth <= sDisplayHeight)) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        sDisplayHeight = displayMetrics.heightPixels;
        sDisplayWidth = displayMetrics.widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        ensureDisplaySize(context);
        return sDisplayWidth;
    }

    public static int getDisplayHeight(Context context) {
        ensureDisplaySize(context);
        return sDisplayHeight;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The float result is truncated, not rounded: 10dp at density 2.75 gives 27.5 and returns 27.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Numbers are truncated by intValue, so 3.9 gives 3. Text must be a plain integer: "12" gives
     * 12, while "1.5", "" or overflowing text give defaultValue. Null or any other type also gives
     * defaultValue.
     */
    public static int toInt(Object o, int defaultValue) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof CharSequence) {
            if (!TextUtils.isEmpty((CharSequence) o)) {
                try {
                    return Integer.parseInt(o.toString());
                } catch (Exception e) {
                    NewsLogHelper.e(e, TAG, "toInt o=" + o);
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
        return defaultValue;
    }

}
