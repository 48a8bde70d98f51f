package com.meizu.flyme.media.news.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class NewsNavigationBarUtils {

    /**
     * Whether the system draws the maker's own navigation bar; only its firmware names itself in
     * the build display id.
     */
    public static boolean isFlymeNavigationBar(Context context) {
        return context != null && Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }

    /**
     * The height of the system navigation bar, or 0 without an activity.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
