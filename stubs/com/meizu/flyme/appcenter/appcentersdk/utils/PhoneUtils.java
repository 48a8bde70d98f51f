// Stand-in for the app store SDK's phone helper. Reading the IMEI needs a privilege the app does
// not hold: the Android id stands in for it.
package com.meizu.flyme.appcenter.appcentersdk.utils;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static String getPhoneImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
