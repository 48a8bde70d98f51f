/*
 * Builds an AdView for an array of ad items and turns its callbacks into usage reports through
 * AdHelper: exposures, clicks, ad button clicks and closes. getAdView records the container in a
 * weak reference, which adjustAdViewContainer and release later read, so a close can only collapse
 * a container after getAdView has run. On close the container is shrunk and hidden, the holder is
 * released, and then the optional close listener is told.
 */
package com.meizu.flyme.weather.advertise.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ButtonAdListener;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AdConfig;
import com.meizu.flyme.weather.advertise.listener.WeatherAdCloseListener;

import java.lang.ref.WeakReference;

/**
 * 负责处理 MzAdViewHolder 的广告创建和事件处理 <p/>
 *  用于处理信息流广告的创建，以及信息流广告与广告管理模块的交互：<br/>
 *  曝光、点击、关闭时上报对应的统计事件 <br/>
 *  关闭时隐藏广告容器并通知关闭监听
 */
public class MzAdViewHolder extends BaseAdViewHolder<AdData[]> {
    private static final String TAG = "MzAdViewHolder";
    /**
     * Optional; when null, a close is still reported and the container still collapsed.
     */
    private WeatherAdCloseListener mCloseListener;
    /**
     * 广告容器，在关闭的时候用于调整大小
     */
    private WeakReference<ViewGroup> mAdContainerRef;
    /**
     * Number of exposure reports sent so far, capped at the number of ad items.
     */
    private int mExposureTime;
    private final ClosableAdListener mAdListener = new ButtonAdListener() {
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
            // With 2 items, the first two exposures send ad_view and any later ones send nothing,
            // because the count stops at 2.
            int len = getAdData().length;
            if (mExposureTime < len) {
                //每条广告数据最多统计一次曝光
                AdHelper.onUsage("ad_view", getAdConfig());
                mExposureTime ++;
            }
        }

        @Override
        public void onClick() {
            AdHelper.onUsage("ad_click", getAdConfig());
        }

        @Override
        public void onClose() {
            AdHelper.onUsage("ad_close", getAdConfig());
            // Collapsing has to come before release, since release drops the container reference
            // that adjustAdViewContainer reads.
            adjustAdViewContainer();
            release();
            if (null != mCloseListener) {
                mCloseListener.onClose();
            }
        }

        public void onAdButtonClick(int action) {
            AdHelper.onUsage("ad_click", getAdConfig());
        }

        @Override
        public void onLoadFinished() {

        }
    };

    public MzAdViewHolder(@NonNull final AdConfig config,
                          @NonNull final AdData[] data) {
        super(config, data);
    }

    /**
     * 添加广告关闭的事件监听
     */
    public void setAdCloseListener(WeatherAdCloseListener closeListener) {
        this.mCloseListener = closeListener;
    }

    /**
     * 关闭的时候把容器高度置0并隐藏容器
     */
    private void adjustAdViewContainer() {
        // Does nothing if getAdView was never called, release already ran, or the container has
        // been collected.
        if (null == mAdContainerRef || null == mAdContainerRef.get()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mAdContainerRef.get().getLayoutParams();
        if (null != layoutParams) {
            layoutParams.height = 0;
            mAdContainerRef.get().setLayoutParams(layoutParams);
        }
        mAdContainerRef.get().setVisibility(View.GONE);
    }

    /**
     * 创建{@link AdView}实例<p/>
     * 同时调用{@link AdView#bindData(AdData[])}绑定广告数据
     */
    @Override
    public View getAdView(@NonNull ViewGroup container) {
        final Context context = container.getContext();
        if (null == context) {
            return null;
        }

        //先移除广告容器中的弱引用
        if (null != mAdContainerRef) {
            mAdContainerRef.clear();
        }
        //设置广告容器的弱引用
        mAdContainerRef = new WeakReference<>(container);
        final AdView adView = AdView.create(context);
        adView.setAdListener(mAdListener);
        AdData[] adDatas = getAdData();
        // A single item is bound on its own rather than as a one-element array.
        if (adDatas.length == 1) {
            adView.bindData(adDatas[0]);
        } else {
            adView.bindData(adDatas);
        }
        //measure,compute width
        adView.measure(View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(),
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        return adView;
    }

    /**
     * 释放广告对象&引用<br>
     * 移除广告容器 {@link #mAdContainerRef} 中的引用
     */
    @Override
    public void release() {
        super.release();
        // Views are removed only while the container is still alive, but the reference is dropped
        // either way, so a second release finds nothing to remove.
        if (null != mAdContainerRef) {
            if (null != mAdContainerRef.get()) {
                mAdContainerRef.get().removeAllViews();
                mAdContainerRef.clear();
            }
        }
        mAdContainerRef = null;
    }
}
