// Stand-in for the maker's UI library NavigationBarUtils: navigation bar colour and icon shade.
package com.meizu.common.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class NavigationBarUtils {

    /** Sets the bar colour; the last argument (the maker's divider line) has no counterpart here. */
    public static void setNavigationBarColor(Window window, int color, boolean withDivider) {
        window.setNavigationBarColor(color);
    }

    /** Dark or light bar icons; the last argument (the maker's force flag) has no counterpart here. */
    public static void setDarkIconColor(Window window, boolean dark, boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
