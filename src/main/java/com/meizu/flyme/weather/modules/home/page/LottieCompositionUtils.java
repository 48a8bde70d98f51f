/*
 * Loads the pull-down and loop Lottie animations from assets and keeps them in static fields
 * shared by all callers. Loading is asynchronous: each getter returns null until its listener has
 * fired, so callers must check for null, as PullRefreshLoadingView does.
 */
package com.meizu.flyme.weather.modules.home.page;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

/**
 * 全局缓存 LottieComposition动画，避免重复加载
 *
 */

public class LottieCompositionUtils {

    private static LottieComposition mPrepareComposition;
    private static LottieComposition mLoopComposition;
    private static boolean mIsLoadingComposition;

    public static LottieComposition getLoopComposition() {
        return mLoopComposition;
    }

    public static LottieComposition getPrepareComposition() {
        return mPrepareComposition;
    }

    public static void initLottieComposition(Context context) {
        // The flag is set before loading and never cleared, so only the first call starts loading;
        // later calls return at once even if a load produced nothing.
        if (mIsLoadingComposition) {
            return;
        }

        mIsLoadingComposition = true;

        if (mPrepareComposition == null) {
            LottieCompositionFactory.fromAsset(context, "weather_pulldown.json").addListener(
                    new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition result) {
                            mPrepareComposition = result;
                        }
                    });
        }

        if (mLoopComposition == null) {
            LottieCompositionFactory.fromAsset(context, "weather_loop.json").addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition result) {
                    mLoopComposition = result;
                }
            });
        }
    }
}
