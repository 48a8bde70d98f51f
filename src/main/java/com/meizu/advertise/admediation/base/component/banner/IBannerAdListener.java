/*
 * Callbacks for one banner load. Success delivers the rendered view through onAdLoaded, and
 * failure delivers a code and message through onError. Click, dismissal and exposure arrive as
 * separate events.
 */
package com.meizu.advertise.admediation.base.component.banner;

import com.meizu.advertise.admediation.base.component.IBannerExpressView;

public interface IBannerAdListener {

    /**
     * 请求成功
     *
     */
    void onAdLoaded(IBannerExpressView expressView);

    /**
     * 错误
     *
     * @param errorCode
     * @param msg
     */
    void onError(int errorCode, String msg);

    /**
     * 点击回调
     */
    void onClick();

    /**
     * 关闭回调
     */
    void onAdDismissed();

    /**
     * 曝光回调
     */
    void onExposure();
}
