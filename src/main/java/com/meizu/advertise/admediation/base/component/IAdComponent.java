/*
 * Declares the entry point of the ad mediation layer. init receives an application context and an
 * IAdSdkConfig, and isInit and isSupport report whether an ad network is available and ready. Each
 * loader factory takes an Activity and returns a loader for one ad format, which then performs the
 * actual request.
 */
package com.meizu.advertise.admediation.base.component;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.base.component.banner.IBannerAdLoader;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdLoader;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdLoader;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdLoader;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdLoader;

/**
 * 目前提供适合不同的广告业务，不同的广告接口
 */
public interface IAdComponent {
    /**
     * 初始化广告联盟接口
     * @param applicationContext Context.getApplicationContext() context 必须是ApplicationContext
     */
    void init(Context applicationContext, IAdSdkConfig adConfig);

    /**
     * 初始化接口是否已经调用返回成功，接口是否可用，是否有对应的广告联盟接入，最重要的接口
     * @return true：初始化成功，接口可用；false，没有接入广告联盟，或者接入广告联盟初始化失败
     */
    boolean isInit();

    /**
     * 当前有没有广告实现
     * @return
     */
    boolean isSupport();

    /**
     * 开屏广告Loader，此接口不直接返回广告，
     * @param activity 加载广告必须传activity context
     * @return ISplashAdLoader
     */
    ISplashAdLoader splashLoader(final Activity activity, final ViewGroup adContainer);

    /**
     * Feed
     * @param activity
     * @return
     */
    IFeedAdLoader feedAdLoader(final Activity activity);

    /**
     * Returns a loader for banner ads. Like the other factories it needs an Activity, and the ad
     * is delivered later through IBannerAdListener.
     */
    IBannerAdLoader bannerAdLoader(final Activity activity);


    /**
     * 激励视频广告
     *
     * @param activity
     * @return
     */
    IRewardAdLoader rewardAdLoader(final Activity activity);

    /**
     * Returns a loader for interstitial interaction ads, created from the given Activity.
     */
    IInteractionAdLoader interactionAdLoader(Activity activity);

}
