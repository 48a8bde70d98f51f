/*
 * Keeps a single WeChat API object, made and registered with the app id on the first initInstance
 * call. shareWebpage wraps a page in a message and sends it through that object, and onResp and
 * onReq only log what WeChat hands back. getInstance returns null before initInstance, so
 * initInstance has to run first.
 */
package com.meizu.flyme.weather.util.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * One shared WeChat API for the app: sends web pages to a WeChat scene and receives WeChat's
 * answers through CustomShareActivity.
 */
public class ShareWeChatUtils {
    private static final String TAG = "ShareWeChatUtils";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static ShareWeChatUtils sInstance;
    private final IWXAPI mIWXAPI;

    private ShareWeChatUtils(Context context) {
        // The third argument asks the SDK to check WeChat's signature; registerApp follows at once
        // so that requests go out under this app id.
        mIWXAPI = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        mIWXAPI.registerApp(WECHAT_APP_ID);
    }

    public static synchronized void initInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept rather than the caller's, so the lifelong singleton
            // holds on to no activity.
            sInstance = new ShareWeChatUtils(context.getApplicationContext());
        }
    }

    /**
     * Null until initInstance has run.
     */
    public static ShareWeChatUtils getInstance() {
        return sInstance;
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    /**
     * scene is one of SendMessageToWX.Req.WXSceneSession, WXSceneTimeline or WXSceneFavorite.
     */
    public boolean shareWebpage(int scene, String url, String title, String desc, Activity activity) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in ms, so each request carries its own
        // transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Returns the SDK's answer on whether the request was handed to WeChat; the outcome of the
        // share arrives later through onResp.
        return mIWXAPI.sendReq(req);
    }

    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp errCode=" + baseResp.errCode + " errStr=" + baseResp.errStr);
    }

    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq type=" + baseReq.getType());
    }
}
