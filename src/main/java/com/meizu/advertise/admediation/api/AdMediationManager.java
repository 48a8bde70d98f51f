/*
 * Holds the process-wide mediation setup and hands out loaders for each ad format. init validates
 * the config and application context, stores them in static fields, starts the underlying
 * AdManager and registers a plugin-ready callback. That callback loads and initializes the ad SDKs
 * from the stored values. Every loader factory first requires init to have run, registers the same
 * callback again, and returns a fresh loader bound to the given activity. Calls must start with
 * init, because a factory called earlier throws IllegalStateException.
 */
package com.meizu.advertise.admediation.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.base.component.IAdSdkConfig;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.init.SdkInitializer;
import com.meizu.advertise.admediation.log.LoggerAdapter;
import com.meizu.advertise.admediation.loader.BannerLoader;
import com.meizu.advertise.admediation.loader.FeedLoader;
import com.meizu.advertise.admediation.loader.InteractionLoader;
import com.meizu.advertise.admediation.loader.RewardLoader;
import com.meizu.advertise.admediation.loader.SplashLoader;
import com.meizu.advertise.api.AdManager;

public class AdMediationManager {
    /**
     * Shared callback that reads sdkConfig and appContext when it fires, not when it is created,
     * so it sees the values stored by the latest init.
     */
    private static final AdManager.PluginInstallCallback pluginReadyCallback = new AdManager.PluginInstallCallback() {
        @Override
        public void onSuccess() {
            SdkInitializer.loadAndInitAdSdks(sdkConfig, appContext);
        }
    };

    private static IAdSdkConfig sdkConfig;

    private static Context appContext;
    /**
     * Both arguments are required, and a null throws IllegalArgumentException before any static
     * field is assigned, so a failed call leaves an earlier setup untouched.
     */
    public static void init(Context appContext, IAdSdkConfig sdkConfig) {
        if (sdkConfig == null || appContext == null) {
            throw new IllegalArgumentException("args must be not null");
        }
        AdMediationManager.sdkConfig = sdkConfig;
        AdMediationManager.appContext = appContext;
        // The logger is installed before AdManager starts, so AdMediationLogUtil calls from here
        // on go through LoggerAdapter.
        AdMediationLogUtil.setLogger(new LoggerAdapter());
        AdManager.init(AdMediationManager.appContext, sdkConfig.getAppId(), sdkConfig.isBindWaivePriority());
        AdManager.setDebug(sdkConfig.isDebug());
        // Registered only after config and context are stored, because the callback passes both to
        // SdkInitializer.
        AdManager.executeWhenPluginReady(pluginReadyCallback);

        Log.d("AdLog-Mediation", "package: " + appContext.getPackageName()
                + ", mediation version: 1.6.0, isDebug: false");
    }

    /**
     * Same as the three-argument form with bindWaivePriority set to false.
     */
    public static void init(Context appContext, String appId) {
        init(appContext, appId, false);
    }

    /**
     * Wraps the app id and flag in a built IAdSdkConfig, and the null checks then happen in the
     * two-argument init.
     */
    public static void init(Context appContext, String appId, boolean bindWaivePriority) {
        IAdSdkConfig sdkConfig = new IAdSdkConfig.Builder()
                .setAppId(appId)
                .setBindWaivePriority(bindWaivePriority)
                .build();
        init(appContext, sdkConfig);
    }

    /**
     * get ad config
     *
     * @return ad config
     */

    public static IAdSdkConfig mediationAdConfig() {
        // Null until init has succeeded.
        return sdkConfig;
    }


    /**
     * Create a banner ad loader.
     */
    public static BannerLoader bannerAdLoader(Activity activity) {
        checkInitialized();
        // Each factory registers the plugin-ready callback again, so SDK initialization is
        // requested on every loader creation, not only at init.
        AdManager.executeWhenPluginReady(pluginReadyCallback);
        return new BannerLoader(activity);
    }

    /**
     * Create a feed ad loader.
     */
    public static IMediationFeedLoader feedAdLoader(Activity activity) {
        checkInitialized();
        AdManager.executeWhenPluginReady(pluginReadyCallback);
        return new FeedLoader(activity);
    }

    /**
     * Create a interaction ad loader.
     */
    public static InteractionLoader interactionAdLoader(Activity activity) {
        checkInitialized();
        AdManager.executeWhenPluginReady(pluginReadyCallback);
        return new InteractionLoader(activity);
    }

    /**
     * Create a reward ad loader.
     */
    public static IMediationRewardLoader rewardAdLoader(Activity activity) {
        checkInitialized();
        AdManager.executeWhenPluginReady(pluginReadyCallback);
        return new RewardLoader(activity);
    }

    /**
     * Create a splash ad loader.
     */
    public static IMediationSplashLoader splashAdLoader(Activity activity, ViewGroup container) {
        // Unlike the other factories, this one also takes the container that the splash loader
        // receives.
        checkInitialized();
        AdManager.executeWhenPluginReady(pluginReadyCallback);
        return new SplashLoader(activity, container);
    }


    /**
     * Only appContext is checked, but init assigns it together with sdkConfig after both pass the
     * null check, so one being non-null implies the other is too.
     */
    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("plz ensure AdMediationManager#init called");
        }
    }
}
