/*
 * Offers the same callback, bottom-height and load methods as the other splash views but shows
 * nothing: loadSplashAd reports an error to the callback in place of loading an ad.
 */
package com.meizu.flyme.adcombined.SplashAd.view.adView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meizu.flyme.adcombined.SplashAd.util.Logger;

public class TTSplashAdView extends FrameLayout {
    private static final String TAG = "TTSplash: ";
    private SplashAdCallback mSplashAdCallback;
    private int mBottomHeight = 0;
    private boolean bExposure = false;

    public TTSplashAdView(Context context) {
        this(context, null);
    }

    public TTSplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTSplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    public void setSplashAdCallback(SplashAdCallback callback) {
        mSplashAdCallback = callback;
    }

    public void setBottomHeight(int height) {
        mBottomHeight = height;
    }

    /**
     * The ad id is not read. With no callback set, the call does nothing at all, not even logging.
     */
    public void loadSplashAd(String adId) {
        if (mSplashAdCallback != null) {
            Logger.d("SplashAdSDK", TAG + "TTAd has not bean support");
            mSplashAdCallback.onError("TTAd has not bean support");
        }
    }
}
