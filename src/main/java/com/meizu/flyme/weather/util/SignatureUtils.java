package com.meizu.flyme.weather.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Gives the location SDK the app's key.
 */
public class SignatureUtils {

    private static final String AMAP_KEY = "YOUR_AMAP_KEY";

    public static void setAMapKey(Context context) {
        AMapLocationClient.setApiKey(AMAP_KEY);
    }
}
