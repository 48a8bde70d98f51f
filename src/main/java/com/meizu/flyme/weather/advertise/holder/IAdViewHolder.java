package com.meizu.flyme.weather.advertise.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.advertise.bean.AdConfig;

/**
 * Contract for one ad: build its view, put it in a container with or without animation, and
 * release it. getAdData is typed Object here; BaseAdViewHolder narrows it to its type parameter.
 */
public interface IAdViewHolder {

    /**
     * 获取广告view，在这里实现实际的广告创建以及和广告sdk的绑定
     * @param container 广告View的父容器
     * @return 对应的广告View
     */
    @Nullable
    View getAdView(@NonNull ViewGroup container);

    /**
     * 将 {@link #getAdView(ViewGroup)} 返回的广告View添加到容器中
     * @param container 承载广告View的容器
     * @return 需要添加到容器的view对象
     */
    View addAdView(@NonNull ViewGroup container);

    /**
     * 将 {@link #getAdView(ViewGroup)} 返回的广告View带动画地添加到容器中
     * @param container 承载广告View的容器
     * @return 需要添加到容器的view对象
     */
    View addAdViewWithAnimation(@NonNull ViewGroup container);


    /**
     * 释放广告对象
     */
    void release();

    /**
     * 获取广告请求的源
     */
    @NonNull
    Object getAdData();

    /**
     * 获取广告的配置信息
     */
    @NonNull
    AdConfig getAdConfig();
}
