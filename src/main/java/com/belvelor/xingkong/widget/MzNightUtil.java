/*
 * Mirrors the system's dark-theme setting into the SDK flag kept by SharedPreferencesUtil.
 * registerNightModeObserver writes the current value once, then rewrites it on each configuration
 * change the application reports. It needs HfxtSDK.getApplication() to return the application when
 * called.
 */
package com.belvelor.xingkong.widget;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;

/**
 * Keeps the SDK's night-mode flag (SharedPreferencesUtil.isMzNight) in step with the system's night mode.
 */
public class MzNightUtil {

    public static void registerNightModeObserver() {
        Application application = HfxtSDK.getApplication();
        // Set before registering, so the flag is right even if no configuration change ever
        // arrives.
        SharedPreferencesUtil.setMzNight(isNight(application.getResources().getConfiguration()));
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SharedPreferencesUtil.setMzNight(isNight(newConfig));
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    private static boolean isNight(Configuration configuration) {
        // Only the night bits of uiMode count, so both NO and UNDEFINED give false.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
