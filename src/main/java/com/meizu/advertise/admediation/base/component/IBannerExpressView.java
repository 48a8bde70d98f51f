/*
 * A rendered banner ad passed to IBannerAdListener.onAdLoaded, exposing its view and a release
 * hook.
 */
package com.meizu.advertise.admediation.base.component;

import android.view.View;

public interface IBannerExpressView {

    /**
     * 获取渲染之后的banner广告view
     * @return
     */
    View getAdView();

    /**
     * 释放内存，如果不需要加载广告请自行调用
     */
    void release();
}
