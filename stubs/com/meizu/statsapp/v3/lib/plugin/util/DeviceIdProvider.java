// Stand-in for the maker's statistics SDK's device facts: the network type from the connectivity
// service.
package com.meizu.statsapp.v3.lib.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName().toLowerCase();
    }

    public static String getExtNetworkType(Context context) {
        return getNetworkType(context);
    }
}
