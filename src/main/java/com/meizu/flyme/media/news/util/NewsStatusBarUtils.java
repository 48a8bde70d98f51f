/*
 * Sets up the status bar of news pages through window flags and system UI visibility bits.
 */
package com.meizu.flyme.media.news.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class NewsStatusBarUtils {

    /**
     * Gives the news pages a white status bar with dark icons.
     */
    public static void initWindow(Activity activity) {
        Window window = activity.getWindow();
        // LIGHT_STATUS_BAR is unavailable below Android M. The window keeps its default bar there,
        // since a white bar would hide white icons.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The window must draw the system bar background for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decorView = window.getDecorView();
        // ORs the flag in so that visibility flags set earlier stay set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
