// Stand-in for the maker's statistics SDK. The statistics service is not rebuilt: events and pages
// go to the log only, after init has been called once.
package com.meizu.statsapp.v3;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public final class UsageStatsProxy3 {
    private static final String TAG = "UsageStatsProxy3";
    private static UsageStatsProxy3 sInstance;

    private final String mAppKey;

    private UsageStatsProxy3(String appKey) {
        mAppKey = appKey;
    }

    public static synchronized void init(Application application, PkgType type, String appKey, InitConfig config) {
        if (sInstance == null) {
            sInstance = new UsageStatsProxy3(appKey);
        }
    }

    /** Null until init. */
    public static synchronized UsageStatsProxy3 getInstance() {
        return sInstance;
    }

    public void onEvent(String eventName, String pageName, Map<String, String> properties) {
        Log.d(TAG, mAppKey + " event " + eventName + " page " + pageName + " " + properties);
    }

    public void onEventLib(String eventName, String pageName, Map<String, String> properties, String lib) {
        Log.d(TAG, lib + " event " + eventName + " page " + pageName + " " + properties);
    }

    public void onPageStart(String pageName) {
        Log.d(TAG, mAppKey + " page start " + pageName);
    }

    public void onPageStop(String pageName) {
        Log.d(TAG, mAppKey + " page stop " + pageName);
    }
}
