// Stand-in for the combined splash SDK's answer cache: the last good answer of each request, in
// preferences.
package com.meizu.flyme.adcombined.SplashAd.net.request;

import android.content.Context;

public final class CacheSpHelper {
    private static final String SP = "splash_ad_request_cache";

    private CacheSpHelper() {
    }

    public static String getRequestCache(Context context, String key) {
        return context == null ? null : context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putRequestCache(Context context, String key, String json) {
        if (context != null) {
            context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString(key, json).apply();
        }
    }
}
