/*
 * Contract for a banner loader: start a load with parameters and a listener, then release its
 * resources.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.base.component.banner.IBannerAdListener;
import com.meizu.advertise.admediation.base.component.banner.IBannerPara;

public interface IMediationBannerLoader {
    void loadBannerAd(IBannerPara bannerPara, IBannerAdListener adListener);
    void release();
}
