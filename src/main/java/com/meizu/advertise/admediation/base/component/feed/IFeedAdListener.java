/*
 * Feed load callbacks. onAdLoaded delivers a list of rendered ads, and onError delivers a code and
 * message. Click, dismissal and exposure events pass the affected View so that several ads can be
 * told apart.
 */
package com.meizu.advertise.admediation.base.component.feed;

import android.view.View;

import com.meizu.advertise.admediation.base.component.IFeedExpressView;

import java.util.List;

public interface IFeedAdListener {
    /**
     * 请求成功
     *
     * @param ads
     */
    void onAdLoaded(List<IFeedExpressView> ads);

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
    void onClick(View view);

    /**
     * 关闭回调
     */
    void onAdDismissed(View view);

    /**
     * 曝光回调
     */
    void onExposure(View view);
}
