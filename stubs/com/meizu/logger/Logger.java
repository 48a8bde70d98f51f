// Stand-in for the maker's logging library: hands on to android.util.Log.
package com.meizu.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
