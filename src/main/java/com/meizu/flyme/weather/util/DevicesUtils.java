/*
 * Switches the system location mode and can switch it back. openGps saves the current mode in a
 * static field and then requests high accuracy; restoreGps writes the saved mode back, so openGps
 * must run first. Writing Settings.Secure requires the WRITE_SECURE_SETTINGS permission.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.UserManager;
import android.provider.Settings;

public class DevicesUtils {

    /**
     * Holds the mode saved by openGps. It starts at 0, the value of LOCATION_MODE_OFF, so calling
     * restoreGps without a prior openGps turns location off.
     */
    private static int sGpsMode;

    public static void openGps(Context context){
        // Calling openGps twice overwrites the saved mode with high accuracy, so restoreGps then
        // returns to high accuracy, not the original mode.
        sGpsMode = getGpsMode(context);
        setGpsMode(context,Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    public static void restoreGps(Context context){
        setGpsMode(context,sGpsMode);
    }

    /**
     * A missing setting reads as LOCATION_MODE_OFF.
     */
    public static int getGpsMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * Returns false without writing when the user has the share-location restriction. Otherwise
     * returns whether the settings write succeeded.
     */
    private static boolean setGpsMode(Context context, int mode) {
        UserManager userManager = (UserManager) context.getApplicationContext().getSystemService(
                Context.USER_SERVICE);
        if (userManager.hasUserRestriction(UserManager.DISALLOW_SHARE_LOCATION)) {
            return false;
        }
        return Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    private static boolean isWifiEnabled(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    private static void setWifiEnabled(Context context,boolean enabled){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }
}
