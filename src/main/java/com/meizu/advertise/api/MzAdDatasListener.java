/*
 * Receives the outcome of an ad data request: data, no ad, or failure.
 */
package com.meizu.advertise.api;

public interface MzAdDatasListener {

    /**
     * 请求广告数据成功
     */
    void onSuccess(AdData[] adDatas);

    /**
     * 没有广告数据
     */
    void onNoAd(long when);

    /**
     * 请求广告数据失败
     */
    void onFailure(String message);

}
