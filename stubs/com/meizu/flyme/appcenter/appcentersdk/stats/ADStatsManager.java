// Stand-in for the app store SDK's statistics: events go to the log only.
package com.meizu.flyme.appcenter.appcentersdk.stats;

import android.content.Context;
import android.util.Log;

public final class ADStatsManager {
    private static ADStatsManager sInstance;

    private ADStatsManager() {
    }

    public static synchronized ADStatsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ADStatsManager();
        }
        return sInstance;
    }

    public void onEvent(ADStatsInfo info) {
        Log.d("ADStatsManager", "event " + info);
    }
}
