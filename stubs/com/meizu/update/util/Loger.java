// Stand-in for the maker's self-update SDK's logger: hands on to android.util.Log.
package com.meizu.update.util;

import android.util.Log;

public final class Loger {
    private static final String TAG = "MzUpdateComponent";

    private Loger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
