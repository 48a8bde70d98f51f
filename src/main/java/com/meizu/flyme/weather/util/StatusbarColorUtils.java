package com.meizu.flyme.weather.util;

import android.app.Activity;
import android.view.View;

/**
 * Dark or light icons on the status bar.
 */
public class StatusbarColorUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The system draws dark icons in its own colour, so any colour asks for dark icons.
     */
    public static void setStatusBarDarkIcon(Activity activity, int color) {
        setStatusBarDarkIcon(activity, true);
    }
}
