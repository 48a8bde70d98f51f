// Stand-in for the combined splash SDK's view callback.
package com.meizu.flyme.adcombined.SplashAd.view.adView;

public interface SplashAdCallback {
    void onLoadFinished();

    void onNoAd(long elapsedTime);

    void onError(String msg);

    void onExposure();

    void onClick();

    void onAdSkip();

    void onAdTimeOver();
}
