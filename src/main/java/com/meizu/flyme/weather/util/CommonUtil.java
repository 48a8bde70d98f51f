/*
 * Small helpers: two time-based debounce checks, a cached lookup of a plugin version code from the
 * app's manifest meta-data, a full-screen window toggle and a view visibility check. The debounce
 * timestamps live in static fields here; the cached plugin key and version live in Constants.
 */
package com.meizu.flyme.weather.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.flyme.weather.WeatherApplication;

public class CommonUtil {
    private static final String TAG = "CommonUtil";
    private static long lastCallTime = 0;
    private static long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Every call records the current time, so each call is compared with the previous one whether
     * or not that one was judged fast. Example: calls at 0, 800 and 1600 ms give intervals of 800
     * and 800, and both count as fast. The first call compares against 0, so it returns false.
     */
    public static boolean isFastDoubleCall(){
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastCallTime;
        lastCallTime = currentTime;
        return intervalTime <= MIN_CLICK_DELAY_TIME;
    }

    /**
     * Same logic with its own timestamp, so clicks and calls are debounced separately.
     */
    public static boolean isFastDoubleClick(){
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return intervalTime <= MIN_CLICK_DELAY_TIME;
    }

    /**
     * Caches one key at a time. Asking for a different key than the cached one resets the value to
     * -1, which makes it reread this app's meta-data bundle. A key missing from the bundle reads
     * as 0, and that 0 is then cached.
     */
    public static int getVersionCode(String sPluginKey) {
            if (!StringUtils.equals(Constants.sPluginKey,sPluginKey)){
                Constants.sPluginVersionCode = -1;
            }
        if (Constants.sPluginVersionCode == -1) {
            Bundle bundle = AppInfoUtils.getMetaDataValue(WeatherApplication.getInstance().getContext(), WeatherApplication.getInstance().getContext().getPackageName());
            Constants.sPluginVersionCode = bundle.getInt(sPluginKey);
            Constants.sPluginKey = sPluginKey;
            Log.d(TAG, "video onCreate sPluginVersionCode: " + Constants.sPluginVersionCode);
        }
        return Constants.sPluginVersionCode;
    }

    /**
     * Sets or clears only FLAG_FULLSCREEN, leaving other window flags as they are, then reapplies
     * the attributes so the window updates.
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen){
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (isFullScreen) {
            attributes.flags |= flagFullscreen;
        } else {
            attributes.flags &= (~flagFullscreen);
        }
        window.setAttributes(attributes);
    }

    //校验view是否可见
    public static boolean isVisibleLocal(View currentView) {
        boolean globalVisibleRect = false;
        if (null != currentView) {
            // getLocalVisibleRect returns true when any part of the view is not clipped, so a
            // partly shown view counts as visible. A null view gives false.
            globalVisibleRect = currentView.getLocalVisibleRect(new Rect());
        }
        return globalVisibleRect;
    }
}
