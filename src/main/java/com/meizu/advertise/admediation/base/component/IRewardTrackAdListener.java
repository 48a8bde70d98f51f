/*
 * Tracking callbacks for a rewarded ad: exposure, click and close, without arguments.
 */
package com.meizu.advertise.admediation.base.component;

public interface IRewardTrackAdListener {
    /**
     * 广告送达通知，处于展示状态
     */
    void onExposure();

    /**
     * 点击
     */
    void onAdClick();

    /**
     * 点击关闭
     */
    void onAdClose();
}
