// Stand-in for the maker's statistics SDK's device info: the Android id as the device id.
package com.meizu.statsapp.v3.lib.plugin.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoProvider {
    private static DeviceInfoProvider sInstance;
    private final Context mContext;

    private DeviceInfoProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DeviceInfoProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfoProvider(context);
        }
        return sInstance;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
