/*
 * Callback for an ad request: ad array, failure message, or no-ad code.
 */
package com.meizu.advertise.api;

public interface AdArrayResponse {
    void onSuccess(AdData[] adDatas);

    void onFailure(String errorMessage);

    void onNoAd(long errorCode);
}
