// Stand-in for the maker's self-update usage statistics: actions go to the log only.
package com.meizu.update.usage;

import android.content.Context;
import android.util.Log;

public final class UpdateUsageCollector {
    public enum UpdateAction {
        UpdateDisplay_Alert, UpdateAlert_Yes, UpdateAlert_No, Download_Del
    }

    private static UpdateUsageCollector sInstance;

    private UpdateUsageCollector() {
    }

    public static synchronized UpdateUsageCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateUsageCollector();
        }
        return sInstance;
    }

    public void onLog(UpdateAction action, String versionName) {
        Log.d("UpdateUsage", action + " " + versionName);
    }

    public void onLog(UpdateAction action, String versionName, String appVersion, boolean manual) {
        Log.d("UpdateUsage", action + " " + versionName + " from " + appVersion + (manual ? " manual" : ""));
    }
}
