/*
 * Builds a full-size SplashAd for one ad item and forwards its callbacks to usage reports through
 * AdHelper. When the load listener given at construction is a WeatherSplashAdLoadListener, both a
 * click and a close move on to the next activity. getAdView records the container weakly so
 * release can empty it; release also drops the listener, so callbacks after it still report usage
 * but notify no one.
 */
package com.meizu.flyme.weather.advertise.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.SplashAd;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AdConfig;
import com.meizu.flyme.weather.advertise.listener.WeatherAdLoadListener;
import com.meizu.flyme.weather.advertise.listener.WeatherSplashAdLoadListener;

import java.lang.ref.WeakReference;

/**
 * 负责处理 MzSplashAdViewHolder 的广告创建和事件处理 <p/>
 *  用于处理开屏广告的创建，以及开屏广告与广告管理模块的交互：<br/>
 *  曝光、点击、关闭时上报对应的统计事件 <br/>
 *  点击或关闭时通知监听进入下一个页面
 */
public class MzSplashAdViewHolder extends BaseAdViewHolder<AdData> {
    private static final String TAG = "MzAdViewHolder";
    /**
     * 广告容器，在释放的时候移除其中的广告View
     */
    private WeakReference<ViewGroup> mAdContainerRef;
    /**
     * Set once by the constructor and cleared by release; only the WeatherSplashAdLoadListener
     * subtype is ever notified.
     */
    private WeatherAdLoadListener mListener;
    private final SplashAdListener mAdListener = new SplashAdListener() {
        @Override
        public void onNoAd(long i) {
            Log.d(TAG, "onNoAd: " + i);
        }

        @Override
        public void onError(String s) {
            Log.d(TAG, "onError: " + s);
        }

        @Override
        public void onExposure() {
            AdHelper.onUsage("ad_view", getAdConfig());
        }

        @Override
        public void onClick() {
            AdHelper.onUsage("ad_click", getAdConfig());
            // Here the click is reported before moving on; onClose below does the reverse order.
            if (mListener instanceof WeatherSplashAdLoadListener) {
                ((WeatherSplashAdLoadListener) mListener).onNextActivity();
            }
        }

        @Override
        public void onClose(int action) {
            // Moving on is requested before release runs, because release sets mListener to null
            // and a later check would then find nothing to notify.
            if (mListener instanceof WeatherSplashAdLoadListener) {
                ((WeatherSplashAdLoadListener) mListener).onNextActivity();
            }
            AdHelper.onUsage("ad_close", getAdConfig());
            release();
        }

        public void onLoadFinished() {

        }
    };




    /**
     * @param config 广告的配置信息
     * @param data 开屏广告数据
     * @param listener 广告加载监听
     */
    public MzSplashAdViewHolder(@NonNull final AdConfig config, @NonNull AdData data, @NonNull WeatherAdLoadListener listener) {
        super(config, data);
        mListener = listener;
    }

    @Override
    public View getAdView(@NonNull ViewGroup container) {
        final Context context = container.getContext();
        if (null == context) {
            return null;
        }

        // Replacing the reference drops any earlier container, so only the last one passed here is
        // emptied on release.
        if (null != mAdContainerRef) {
            mAdContainerRef.clear();
        }
        mAdContainerRef = new WeakReference<>(container);
        SplashAd splashAd = new SplashAd(context);
        splashAd.setAdListener(mAdListener);
        splashAd.bindData(getAdData());
        // MATCH_PARENT in both directions makes the splash fill whatever container it is added to.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashAd.setLayoutParams(lp);
        return splashAd;
    }

    /**
     * 释放广告对象&引用<br>
     * 移除广告容器 {@link #mAdContainerRef} 中的引用
     */
    @Override
    public void release() {
        super.release();
        // The container is emptied only while still alive; the reference and the listener are
        // dropped either way, so a second call has nothing left to act on.
        if (null != mAdContainerRef) {
            if (null != mAdContainerRef.get()) {
                mAdContainerRef.get().removeAllViews();
                mAdContainerRef.clear();
            }
        }
        mAdContainerRef = null;
        mListener = null;
    }
}
