/*
 * Reports on the device's current network and shows dialogs that send the user to settings or
 * report a network error. The checks read ConnectivityManager, WifiManager or TelephonyManager.
 * getType feeds isWifi and isMobile, and getNetWorkTypeName narrows mobile networks down to a
 * generation label. Both dialog methods choose how to show an AlertDialog from the kind of Context
 * given. An Application context in the assistant app gets a system-alert window, an Activity gets
 * a normal dialog, and any other context launches a transparent activity with a business type code
 * instead.
 */
package com.meizu.flyme.media.news.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.lite.NewsFullManager;
import com.meizu.flyme.media.news.lite.NewsFullTransparentActivity;
import com.meizu.flyme.media.news.lite.R;

import flyme.support.v7.app.AlertDialog;

public class NewsNetworkUtils {
    private static final String TAG = "NewsNetworkUtils";

    /**
     * Wi-Fi counts as active only when the radio is enabled and the connection reports a non-zero
     * IP address. The address is 0 when none has been assigned.
     */
    public static boolean isWiFiActive(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return wm.isWifiEnabled() && ipAddress != 0;
    }

    /**
     * 是否有可用的网络
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context gives false, and so does having no active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 只监测WiFi连接
     */
    public static boolean isWifiConnected(Context context) {
        // Looks only at the Wi-Fi network entry, so an available Wi-Fi gives true even when it is
        // not the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Returns a ConnectivityManager TYPE_ constant, or -1 when there is no manager or no active
     * network. In that case isWifi and isMobile both return false.
     */
    public static int getType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType();
            }
        }
        return -1;
    }

    public static boolean isWifi(Context context) {
        if (ConnectivityManager.TYPE_WIFI == getType(context)) {
            return true;
        }
        return false;
    }

    public static boolean isMobile(Context context) {
        return getType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 使用弹窗提醒联网状态
     * 有网络，但是没有wifi，2g、3g、4g状态
     */
    public static void showOfflineDialogNotice(final Context context) {
        AlertDialog.Builder builder = null;
        // Only an Application context of the assistant app gets the themed builder. An Application
        // context outside the assistant app, or a context such as a Service, leaves builder null.
        boolean isApplication = context instanceof Application;
        if (isApplication && NewsFullManager.getInstance().isAssistantApp()) {
            builder = new AlertDialog.Builder(context,
                    R.style.Base_Theme_Flyme_AppCompat_Light_Dialog_Alert);
        } else if (context instanceof Activity) {
            builder = new AlertDialog.Builder(context);
        }
        // With no usable window, a transparent activity is started in a new task with business
        // type 2 so it can show the notice itself.
        if (builder == null) {
            NewsLogHelper.w(TAG, "showOfflineDialogNotice: context is not activity or application, go to transparent activity\u3002context=%s",
                    context.toString());
            Intent intent = new Intent(context, NewsFullTransparentActivity.class);
            intent.putExtra("key_business_type", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        builder.setTitle(context.getString(R.string.mz_wif_setting_dialog_message));
        builder.setPositiveButton(R.string.mz_wif_setting_dialog_set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise startActivity throws.
                if (!(context instanceof Activity)) {
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(settingsIntent);
            }
        });
        builder.setNegativeButton(R.string.news_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        // An Application context has no window token for a normal dialog, so the window type is
        // switched to a system alert, and this must happen before show.
        if (isApplication && NewsFullManager.getInstance().isAssistantApp()) {
            // 应用上下文下以系统弹窗类型显示
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * 使用弹窗提醒没网络或者网络异常
     */
    public static void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder builder = null;
        boolean isApplication = context instanceof Application;
        if (isApplication && NewsFullManager.getInstance().isAssistantApp()) {
            builder = new AlertDialog.Builder(context,
                    R.style.Base_Theme_Flyme_AppCompat_Light_Dialog_Alert);
        } else if (context instanceof Activity) {
            builder = new AlertDialog.Builder(context);
        }
        if (builder == null) {
            //创建透明activity用于显示对话框
            Intent intent = new Intent(context, NewsFullTransparentActivity.class);
            // Business type 4 selects the network error case in the transparent activity, just as
            // 2 selects the offline notice.
            intent.putExtra("key_business_type", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            NewsLogHelper.e(TAG, "showNetworkErrorDialog: context is not activity or application!");
            return;
        }
        builder.setTitle(context.getString(R.string.news_network_error))
                .setPositiveButton(R.string.news_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();
        if (isApplication && NewsFullManager.getInstance().isAssistantApp()) {
            // 应用上下文下以系统弹窗类型显示
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * Returns "none" when there is no manager or no connected active network, "wifi" for Wi-Fi,
     * and a generation label for mobile. Any other type, such as Ethernet, gives "unknown".
     */
    public static String getNetWorkTypeName(Context pContext) {
        String netType = "none";
        ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // isConnected is stricter than the isAvailable used by isNetworkConnected, so this can
            // report "none" while that method returns true.
            if (ni != null && ni.isConnected()) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "wifi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        netType = getTelephonyNetworkTypeName(pContext);
                        break;
                    default:
                        netType = "unknown";
                        break;
                }
            }
        }
        return netType;

    }

    private static String getTelephonyNetworkTypeName(Context pContext) {
        TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "none";
        }
        // Groups radio technologies into generations. Any type not listed, including
        // NETWORK_TYPE_UNKNOWN, gives "unknown".
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";

            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";

            default:
                return "unknown";
        }
    }
}
