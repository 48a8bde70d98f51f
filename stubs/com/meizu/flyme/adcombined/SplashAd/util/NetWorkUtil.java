// Stand-in for the combined splash SDK's network check: asks the connectivity service of the SDK's
// application context (set by SplashAdManager.init).
package com.meizu.flyme.adcombined.SplashAd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meizu.flyme.adcombined.SplashAd.SplashAdManager;

public final class NetWorkUtil {
    private NetWorkUtil() {
    }

    public static boolean isNetworkAvailable() {
        Context context = SplashAdManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
