/*
 * Starts the KsAdSDK once per process. init forwards to doInit, which builds the SDK config from
 * the given app id and sets a static flag, so later calls do nothing even when they pass another
 * app id.
 */
package com.belvelor.xingkong.utils.ttad;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KsAdManagerHolder {
    private static boolean sInit;
    private static final String TAG = "KsAdManagerHolder";
    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            buildConfig(context,appId);
            sInit = true;
        }
    }

    private static void buildConfig(Context context,String appId) {
        KsAdSDK.init(context
                , new SdkConfig.Builder()
                        .appId(appId)
                        .appName("测试demo")
                        .showNotification(true)
                        .debug(true)
                        .build());
    }

}
