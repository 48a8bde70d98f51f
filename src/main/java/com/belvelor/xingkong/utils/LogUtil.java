/*
 * Sends every message to Android's log under one fixed tag, at debug, info, warning or error
 * level.
 */
package com.belvelor.xingkong.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "HfxtSDK";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
