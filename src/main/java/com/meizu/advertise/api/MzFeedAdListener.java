package com.meizu.advertise.api;

/**
 * 广告侦听器
 */
public interface MzFeedAdListener {
    /**
     * 广告加载成功
     *
     * @param ad 加载成功的广告
     */
    void onSuccess(AdData[] ad);

    /**
     * 广告加载异常
     *
     * @param message 异常消息
     */
    void onFailure(String message);

    /**
     * 没有广告
     *
     * @param errCode 错误码
     */
    void onNoAd(long errCode);
}
