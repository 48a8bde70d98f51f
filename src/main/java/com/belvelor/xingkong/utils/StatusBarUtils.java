/*
 * Looks up the platform's status bar height dimension by name and returns it in pixels, or 0 when
 * the id isn't found.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;

/**
 * Status bar height.
 */
public class StatusBarUtils {

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
