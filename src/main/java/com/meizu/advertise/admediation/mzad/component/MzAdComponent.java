/*
 * Entry point that plugs the Meizu SDK into mediation. It reports itself as initialised and
 * supported without any condition, and init does nothing. Each loader factory returns a new loader
 * tied to the given activity, so loaders are never shared between calls.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.IAdSdkConfig;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdLoader;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdLoader;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdLoader;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdLoader;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdLoader;

public class MzAdComponent implements IAdComponent {

    /**
     * Returns true whether or not init has been called.
     */
    @Override
    public boolean isInit() {
        return true;
    }

    @Override
    public void init(Context context, IAdSdkConfig config) {

    }

    /**
     * A new loader is made on each call, so its state stays local to that caller.
     */
    @Override
    public IBannerAdLoader bannerAdLoader(Activity activity) {

        return new BannerAdLoader(activity);
    }

    @Override
    public IFeedAdLoader feedAdLoader(Activity activity) {
        return new FeedAdLoader(activity);
    }

    @Override
    public IRewardAdLoader rewardAdLoader(Activity activity) {
        return new RewardAdLoader(activity);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public IInteractionAdLoader interactionAdLoader(Activity activity) {
        return new InteractionAdLoader(activity);
    }

    /**
     * Unlike the other factories, the splash loader also receives a container view group.
     */
    @Override
    public ISplashAdLoader splashLoader(Activity activity, ViewGroup container) {
        return new MzSplashAdLoader(activity, container);
    }
}
