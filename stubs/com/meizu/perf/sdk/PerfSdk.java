// Stand-in for the maker's performance SDK (CPU boost requests). The boost service is absent: each
// request and cancel is only logged.
package com.meizu.perf.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class PerfSdk {
    private static final String TAG = "PerfSdk";
    private static PerfSdk sInstance;

    private PerfSdk() {
    }

    public static synchronized PerfSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PerfSdk();
        }
        return sInstance;
    }

    public void requestBoostAffinity(String sceneName, long duration, int[] cpus) {
        Log.d(TAG, "boost " + sceneName + " for " + duration + " ms on " + Arrays.toString(cpus));
    }

    public void cancelBoostAffinity(String sceneName, int[] cpus) {
        Log.d(TAG, "cancel boost " + sceneName);
    }
}
