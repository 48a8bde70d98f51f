/*
 * Hosts a SplashAd view from the advertising API and passes each of its listener events on to a
 * SplashAdCallback, logging each one. The constructor chain builds the inner ad view and adds it.
 * Callers then set the callback, may call setBottomHeight to resize the ad, and call loadSplashAd.
 * Close and click events both reach the callback as skips, and at most one exposure is forwarded
 * for the life of the view.
 */
package com.meizu.flyme.adcombined.SplashAd.view.adView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.api.SplashAd;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.flyme.adcombined.SplashAd.util.DeviceUtil;
import com.meizu.flyme.adcombined.SplashAd.util.Logger;

public class MzSplashAdView extends FrameLayout {
    private static final String TAG = "MzAdSdk: ";
    private SplashAd mSplashAd;
    private SplashAdCallback mSplashAdCallback;
    /**
     * Set once the first exposure has been forwarded and never cleared, so later loadSplashAd
     * calls on the same view report no further exposures.
     */
    private boolean bExposure = false;

    public MzSplashAdView(Context context) {
        this(context, null);
    }

    public MzSplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzSplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mSplashAd = new SplashAd(getContext());
        // Full width with wrapped height until setBottomHeight replaces both with explicit pixel
        // sizes.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSplashAd.setLayoutParams(layoutParams);
        addView(mSplashAd);
    }

    public void setSplashAdCallback(SplashAdCallback callback) {
        mSplashAdCallback = callback;
    }

    public void setBottomHeight(int height) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels + DeviceUtil.getBoundingHeight();
        // Height of a 9:16 portrait frame at full screen width; for example a 1080 px width gives
        // 1080 * 16 / 9 = 1920.
        int adHeight = screenWidth * 16 / 9;
        if (adHeight <= 0) {
        } else {
            // Keeps the larger of that frame height and the space above the bottom area. With a
            // 2340 px screen and a 300 px bottom, 2040 beats 1920. With a 500 px bottom, 1840
            // loses and 1920 stays. A non-positive frame height is left as it is.
            adHeight = (adHeight < (screenHeight - height)) ? (screenHeight - height) : adHeight;
        }

        // Changes the params object the ad view already holds in place; initView set it as
        // FrameLayout params, so the cast holds.
        LayoutParams layoutParams = (LayoutParams) mSplashAd.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = adHeight;
    }

    public void loadSplashAd(String adId) {
        Logger.d("SplashAdSDK", TAG + "loadSplashAd: " + adId);
        // The listener is attached before load() in the same chain, so every result of this load
        // goes through it.
        mSplashAd.setId(adId).setAdListener(new SplashAdListener() {
            @Override
            public void onLoadFinished() {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onLoadFinished();
                }
                Logger.d("SplashAdSDK", TAG + "onLoadFinished");
            }

            @Override
            public void onNoAd(long elapsedTime) {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onNoAd(elapsedTime);
                }
                Logger.d("SplashAdSDK", TAG + "onNoAd: " + elapsedTime);
            }

            @Override
            public void onClose(int closeType) {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onAdSkip();
                }
                Logger.d("SplashAdSDK", TAG + "onClose");
            }

            @Override
            public void onError(String errorMsg) {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onError(errorMsg);
                }
                Logger.d("SplashAdSDK", TAG + "onError: " + errorMsg);
            }

            @Override
            public void onExposure() {
                // only forward the first exposure
                if (mSplashAdCallback != null && !bExposure) {
                    mSplashAdCallback.onExposure();
                    // The flag is set only inside this branch, so an exposure that arrives while
                    // no callback is set is not counted. The next exposure after a callback is
                    // attached is still forwarded.
                    bExposure = true;
                }
                Logger.d("SplashAdSDK", TAG + "onExposure");
            }

            @Override
            public void onClick() {
                // The callback sees onClick and then onAdSkip, in that order.
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onClick();
                    mSplashAdCallback.onAdSkip();
                }
                Logger.d("SplashAdSDK", TAG + "onClick");
            }
        }).load();
    }
}
