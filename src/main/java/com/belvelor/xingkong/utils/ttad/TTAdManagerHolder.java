/*
 * Holds the start-up state of TTAdSdk. init starts the SDK once with a fixed config and the given
 * app id. get hands out the SDK's ad manager only while the static flag says initialization has
 * started and has not failed, and returns null otherwise.
 */
package com.belvelor.xingkong.utils.ttad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {
    private static boolean sInit;
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Callers such as AdHelperBanner.initTTSDKConfig must handle the null returned before init is
     * called or after a reported failure.
     */
    public static TTAdManager get() {
        if (!sInit) {
            //未初始化时返回null
            return null;
        }else {
            return TTAdSdk.getAdManager();
        }
    }

    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            // This is set before the request, so the callback can clear it again. get() returns
            // the manager until initialization reports failure; a failure allows init to be retried.
            sInit = true;
            TTAdSdk.init(context, buildConfig(context,appId),new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.e(TAG, "success: " );
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e(TAG, "fail: " + code + ", " + msg);
                    sInit = false;
                }
            });
        }
    }

    /**
     * Combines the caller's app id with fixed display, download and process settings for
     * TTAdSdk.init.
     */
    private static TTAdConfig buildConfig(Context context,String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .appName("app测试")
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //打开调试日志
                .directDownloadNetworkType(new int[]{4, 3}) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .needClearTaskReset()
                .build();
    }

    public static void initTTSDKconfig() {

    }

}
