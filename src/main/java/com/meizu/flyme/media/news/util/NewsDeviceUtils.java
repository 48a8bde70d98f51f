package com.meizu.flyme.media.news.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.lite.NewsFlowViewDelegate;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with the news requests. Values the app may not read are sent empty.
 */
public class NewsDeviceUtils {
    private static final String TAG = "NewsDeviceUtils";

    public static String getImei() {
        return "";
    }

    public static String getSerial() {
        return NewsTextUtils.nullToEmpty(Build.SERIAL);
    }

    /**
     * The Android id of this device and app signer.
     */
    public static String getOpenUdid() {
        Context context = NewsFlowViewDelegate.getApplicationContext();
        if (context == null) {
            return "";
        }
        return NewsTextUtils.nullToEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSystemVersion() {
        return NewsTextUtils.nullToEmpty(Build.DISPLAY);
    }

    public static String getDeviceModel() {
        return NewsTextUtils.nullToEmpty(Build.MODEL);
    }

    /**
     * The first IPv4 address of a network interface that is up and not loopback, or "".
     */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            NewsLogHelper.w(TAG, "getLocalIpAddress " + e);
        }
        return "";
    }

    /**
     * The device facts as JSON, encrypted with the news server's public key.
     */
    public static String getEncryptDevicesInfo() {
        JSONObject info = new JSONObject();
        info.put("imei", getImei());
        info.put("sn", getSerial());
        info.put("deviceModel", getDeviceModel());
        info.put("os", getSystemVersion());
        return NewsTextUtils.nullToEmpty(NewsEncryptUtils.rsaEncrypt(info.toJSONString()));
    }
}
