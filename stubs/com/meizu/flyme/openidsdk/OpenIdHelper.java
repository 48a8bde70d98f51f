// Stand-in for the maker's open id SDK. The id service is absent: not supported, no ids.
package com.meizu.flyme.openidsdk;

import android.content.Context;

public final class OpenIdHelper {
    private OpenIdHelper() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getUDID(Context context) {
        return null;
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static String getVAID(Context context) {
        return null;
    }

    public static String getAAID(Context context) {
        return null;
    }
}
