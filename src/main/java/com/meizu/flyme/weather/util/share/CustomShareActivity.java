/*
 * Acts as an invisible trampoline: the component class name it was started under picks a WeChat
 * scene for a webpage share, or hands the incoming intent to the WeChat API, and the activity
 * finishes within onCreate either way. Extras come from intents built by CustomShareUtils, and all
 * WeChat work goes through the ShareWeChatUtils singleton.
 */
package com.meizu.flyme.weather.util.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 根据启动的组件名把网页分享转发到微信对应场景，或处理微信回调，然后关闭自己。
 */
public class CustomShareActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Launch intent, kept so shareWebpageToScene can read the webpage extras after onCreate stores
     * it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations keep the short-lived screen from visibly opening or closing.
        overridePendingTransition(0, 0);

        mIntent = getIntent();
        if (mIntent != null) {
            // The choice rests on the class name in the component, which must equal one of the
            // CustomShareUtils constants; any other name does nothing but finish.
            String activityName = mIntent.getComponent().getClassName();
            if (TextUtils.equals(activityName, CustomShareUtils.ACTIVITY_NAME_CUSTOM_WECHAT_TIMELINE)) {
                shareWebpageToScene(SendMessageToWX.Req.WXSceneTimeline);
            } else if (TextUtils.equals(activityName, CustomShareUtils.ACTIVITY_NAME_CUSTOM_WECHAT_SESSION)) {
                shareWebpageToScene(SendMessageToWX.Req.WXSceneSession);
            } else if (TextUtils.equals(activityName, CustomShareUtils.ACTIVITY_NAME_CUSTOM_WECHAT_FAVORITE)) {
                shareWebpageToScene(SendMessageToWX.Req.WXSceneFavorite);
            } else if (TextUtils.equals(activityName, CustomShareUtils.ACTIVITY_NAME_CUSTOM_SHARE_WX_ENTRY)) {
                if (ShareWeChatUtils.getInstance() != null) {
                    // handleIntent reports back through onReq or onResp below, which forward to
                    // the same singleton; no instance is created on this path.
                    ShareWeChatUtils.getInstance().getIWXAPI().handleIntent(mIntent, this);
                }
            }
        }
        finish();
    }

    protected void shareWebpageToScene(int scene) {
        String webpageUrl = mIntent.getStringExtra(CustomShareUtils.ARG_WEBPAGE_URL);
        String webpageTitle = mIntent.getStringExtra(CustomShareUtils.ARG_WEBPAGE_TITLE);
        String webpageDesc = mIntent.getStringExtra(CustomShareUtils.ARG_WEBPAGE_DESC);
        Bitmap webpageShot = mIntent.getParcelableExtra(CustomShareUtils.ARG_WEBPAGE_SHOT);
        // Creates the singleton on first use with the application context.
        if (ShareWeChatUtils.getInstance() == null) {
            ShareWeChatUtils.initInstance(getApplicationContext());
        }
        ShareWeChatUtils.getInstance().shareWebpage(scene, webpageUrl, webpageTitle, webpageDesc, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ShareWeChatUtils.getInstance().onResp(baseResp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ShareWeChatUtils.getInstance().onReq(baseReq);
    }
}
