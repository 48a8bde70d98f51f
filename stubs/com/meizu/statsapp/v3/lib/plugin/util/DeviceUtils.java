// Stand-in for the maker's statistics SDK's device checks: the boot guide counts as passed once
// the device is provisioned; the maker's own id and network services are absent.
package com.meizu.statsapp.v3.lib.plugin.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean useExtNetworkType(Context context) {
        return false;
    }

    public static boolean isBootGuidePassed(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) == 1;
    }

    public static boolean isBootGuideCheckRequired() {
        return true;
    }

    public static boolean isSafeIdentifierSupported() {
        return false;
    }

    public static boolean isSafeIdentifierDisabled() {
        return true;
    }
}
