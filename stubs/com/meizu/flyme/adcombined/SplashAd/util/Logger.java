// Stand-in for the combined splash SDK's logger: hands on to android.util.Log.
package com.meizu.flyme.adcombined.SplashAd.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
