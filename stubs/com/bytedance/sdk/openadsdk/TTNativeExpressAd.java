// Stand-in for the ByteDance ad SDK (not served): it loads no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    void setSlideIntervalTime(int intervalTime);

    void render();

    void destroy();

    int getInteractionType();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    DislikeInfo getDislikeInfo();

    void setDislikeDialog(Dialog dialog);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
}
