package com.meizu.flyme.weather.util.reflect;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * @return the device's IMEI, or "" when it may not be read
     */
    public static String getPhoneImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
