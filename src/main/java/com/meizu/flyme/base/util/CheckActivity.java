package com.meizu.flyme.base.util;

import android.app.Activity;

public class CheckActivity {

    /**
     * @return true while the activity is neither finishing nor destroyed
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
