package com.meizu.flyme.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Sizes and colours of the system bars, and the screen cutout (fringe) of the device.
 */
public class NavigationBarUtils {

    /** Height in px of the screen cutout at the top, 0 without one; set by initFringe. */
    public static int sFringeHeight;
    private static boolean sIsFringeDevice;

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static boolean isHaveNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Reads from the attached decor view whether the screen has a cutout and how high it is;
     * isFringeDevice and sFringeHeight answer from it afterwards.
     */
    public static void initFringe(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decorView != null) {
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            sIsFringeDevice = cutout != null && !cutout.getBoundingRects().isEmpty();
            sFringeHeight = sIsFringeDevice ? cutout.getSafeInsetTop() : 0;
        }
    }

    public static boolean isFringeDevice() {
        return sIsFringeDevice;
    }

    /**
     * @return true when the cutout is not shown, as on a device without one
     */
    public static boolean isFringeHidden(Context context) {
        return !sIsFringeDevice;
    }

    /**
     * Lets the activity's window draw into the cutout area.
     */
    public static void setBoundingRects(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static void setDarkIconColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static void setNavigationBarColor(Window window, int color) {
        window.setNavigationBarColor(color);
    }

    /**
     * A light navigation bar is white with dark icons.
     */
    public static void setLightNavigationBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        if (light) {
            setNavigationBarColor(window, 0xFFFFFFFF);
        }
        setDarkIconColor(window, light);
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
