// Stand-in for the combined splash SDK's request callback.
package com.meizu.flyme.adcombined.SplashAd.net;

public interface INetCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorMsg);
}
