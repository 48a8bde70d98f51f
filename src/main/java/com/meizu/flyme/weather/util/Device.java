/*
 * Static queries about the device and its environment: identifiers, build fields, network state,
 * operator code and system settings. Two lookups are cached in static Boolean fields.
 * hasFlymeFeature stores its result after the first call, including false when the lookup fails.
 * isCustomizeDevice caches only when the system property has a non-empty value.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meizu.common.util.CommonUtils;
import com.meizu.flyme.weather.util.reflect.PhoneUtils;

import java.lang.reflect.Field;

public class Device {

    private static final String TAG = "Device";

    /**
     * Settings.System key read by isEasyMode. A value of 1 means on; a missing value reads as 0.
     */
    public static final String KEY_EASY_MODE = "mz_easy_mode";

    /**
     * Reflective handle to the feature field, kept so the class lookup is not repeated once it
     * succeeds.
     */
    private static Field mShellHapticFeedBackMotor;

    /**
     * Null means not yet computed. It is set to false before the reflective read, so any failure
     * leaves false for later calls.
     */
    private static Boolean hasFlymeFeature;

    private static Boolean bIsCustomizeDevice;


    public static String getIMEI(Context context) {
        return PhoneUtils.getPhoneImei(context);
    }

    /**
     * True only when an active network exists and reports connected. A missing ConnectivityManager
     * or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo connectionStatus = connManager.getActiveNetworkInfo();

        if (connectionStatus != null && connectionStatus.isConnected()) {
            return true;
        }
        return false;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static int getSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads the version name of a fixed package named in the code, not the caller's own package. A
     * package that is not found gives an empty string.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        if (pm != null) {
            try {
                pi = pm.getPackageInfo("com.hy.weather.mz.hy", PackageManager.GET_CONFIGURATIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pi == null ? "" : pi.versionName;
    }

    /**
     * Any exception, not only NameNotFoundException, is caught and gives 0.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        if (pm != null) {
            try {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pi != null ? pi.versionCode : 0;
    }

    /**
     * Returns the active network's subtype code from NetworkInfo, not its type. With no manager or
     * no active network the result is 0.
     */
    public static int getNetworkType(Context context) {

        int netType = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr == null) {
            return netType;
        }

        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (info == null) {
            return netType;
        }

        netType = info.getSubtype();

        return netType;

    }

    /**
     * Returns the SIM operator code (MCC plus MNC) from TelephonyManager, or an empty string when
     * the service is missing.
     */
    public static String getOperator(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return "";
        }

        String operator = tm.getSimOperator();

        return operator;

    }

    /**
     * The result is cached after the first call, so later changes are not seen. A missing class or
     * field, or any other reflection error, gives false.
     */
    public static boolean hasFlymeFeature() {
        if (hasFlymeFeature != null) {
            return hasFlymeFeature;
        }
        hasFlymeFeature = false;
        try {
            if (mShellHapticFeedBackMotor == null) {
                mShellHapticFeedBackMotor = Class.forName("flyme.config.FlymeFeature")
                        .getDeclaredField("SHELL_HAPTICFEEDBACK_MOTOR");

            }
            hasFlymeFeature = mShellHapticFeedBackMotor.getBoolean(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasFlymeFeature;
    }

    public static boolean isEasyMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Device.KEY_EASY_MODE, 0) == 1;
    }

    /**
     * Caches only when the property is non-empty. An empty or missing property is read again on
     * each call and reports false. Any value other than "true" caches false.
     */
    public static boolean isCustomizeDevice() {

        if (bIsCustomizeDevice == null) {
            String result = CommonUtils.getSystemProperties("ro.vendor.meizu.customize.demo");

            if (!TextUtils.isEmpty(result)) {
                bIsCustomizeDevice = ("true".equals(result));
            }
        }

        return bIsCustomizeDevice != null && bIsCustomizeDevice;
    }
}
