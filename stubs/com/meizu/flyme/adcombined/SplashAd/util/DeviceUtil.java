// Stand-in for the combined splash SDK's device helpers: the display cutout height of the
// activity's window, and whether the device is a customised one (the maker's; never here).
package com.meizu.flyme.adcombined.SplashAd.util;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class DeviceUtil {
    private static int sBoundingHeight;

    private DeviceUtil() {
    }

    public static void initBoundingHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            sBoundingHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
        }
    }

    public static int getBoundingHeight() {
        return sBoundingHeight;
    }

    public static boolean isCustomizeDevice() {
        return false;
    }
}
