// Stand-in for the app store SDK's helpers: the SDK's own version code.
package com.meizu.flyme.appcenter.appcentersdk.utils;

public final class CommonUtil {
    /** The SDK version this stand-in answers for. */
    private static final int SDK_VERSION_CODE = 1;

    private CommonUtil() {
    }

    public static int getVersionCode() {
        return SDK_VERSION_CODE;
    }
}
