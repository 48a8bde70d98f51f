// Stand-in for the maker's statistics SDK's logger: hands on to android.util.Log.
package com.meizu.statsapp.v3.utils.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
