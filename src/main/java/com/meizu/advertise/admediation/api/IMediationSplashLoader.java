/*
 * Contract for a splash loader: optional timeout, load by code id with a listener, then release.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;

public interface IMediationSplashLoader {
    void setTimeOut(int millis);
    void loadSplashAd(String codeId, ISplashAdListener adListener);
    void release();
}
