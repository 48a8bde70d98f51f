/*
 * Base ad holder that keeps one AdConfig and one ad data object fixed for its lifetime and places
 * the view from getAdView into a container. getAdView returns null here, so subclasses supply the
 * real view. Both add methods call it, clear the container and insert the view, and the animated
 * one also grows the container height from 0 to a measured height. The animator is the only
 * changing state and release cancels it, so overriding release must call super.
 */
package com.meizu.flyme.weather.advertise.holder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meizu.advertise.api.AdData;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AdConfig;

/**
 * 广告的基类 <p/>
 * 根据<b>获取的范型广告数据</b>、<b>广告请求请求事件源</b>创建对应的广告View并展示
 *
 */
public class BaseAdViewHolder<T> implements IAdViewHolder {

    private final AdConfig mAdConfig;
    private final T mAdData;
    /**
     * Height animator from the latest animated add; null before one runs and after release.
     */
    private ValueAnimator mAnimator;

    public BaseAdViewHolder(@NonNull AdConfig config, @NonNull T data) {
        mAdConfig = config;
        mAdData = data;
    }

    /**
     * 获取广告view，在这里实现实际的广告创建以及和广告sdk的绑定
     * @param container 广告View的父容器
     * @return 对应的广告View
     */
    @Override
    @Nullable
    public View getAdView(@NonNull ViewGroup container) {
        // Returning null makes both add methods skip insertion; subclasses override this to build
        // the real view.
        return null;
    }

    /**
     * 将 {@link #getAdView(ViewGroup)} 返回的广告View添加到container中
     */
    @Override
    public View addAdView(@NonNull ViewGroup container) {
        View adView = getAdView(container);
        // A null view, or one already attached to some parent, is not inserted: the container is
        // hidden and the view is returned as is, so callers can get null back.
        if (null == adView || adView.getParent() != null) {
            container.setVisibility(View.GONE);
            return adView;
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        return adView;
    }

    /**
     * 处理添加的动画效果
     */
    @Override
    public View addAdViewWithAnimation(@NonNull ViewGroup container) {
        View adView = getAdView(container);
        // Unlike addAdView, this early return leaves the container's visibility unchanged.
        if (null == adView || adView.getParent() != null) {
            return adView;
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);

        int adViewHeight = measureAdViewHeight(adView);
        // Heights below 100 skip the animation and let the container wrap its content at once; a
        // height of 80 sets WRAP_CONTENT, while 400 animates the container from 0 to 400 over 300
        // ms.
        if (adViewHeight < 100) {
            final ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(lp);
        } else {
            // Built for each call so it resizes the current container to the current height. Each
            // frame sets the container height, and the end restores WRAP_CONTENT so later content
            // changes can resize it.
            if (null != mAnimator) {
                mAnimator.cancel();
                mAnimator = null;
            }
            if (null == mAnimator) {
                mAnimator = ValueAnimator.ofInt(0, adViewHeight);
                mAnimator.addUpdateListener(animation -> {
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    params.height = (Integer) animation.getAnimatedValue();
                    container.setLayoutParams(params);
                });
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final ViewGroup.LayoutParams lp = container.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        container.setLayoutParams(lp);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimator.setDuration(300);
            }
            mAnimator.cancel();
            mAnimator.start();
        }

        return adView;
    }

    /**
     * Returns the first item's image height when the data is a non-empty AdData array and AdHelper
     * reports type 2 for the config's position id; any exception there is printed and ignored. A
     * zero from that path falls back to measuring the view with no width or height limit.
     */
    public int measureAdViewHeight(View adView) {
        //解析媒体广告
        int imageHeight = 0;
        try {
            T data = getAdData();
            AdConfig adConfig = getAdConfig();
            if (data instanceof AdData[]) {
                int adType = AdHelper.getInstance().getAdType(adConfig.getPosId());
                if (2 == adType && ((AdData[])data).length > 0) {
                    imageHeight = ((AdData[])data)[0].getImageHeight();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageHeight != 0) {
            return imageHeight;
        }
        //解析自渲染
        adView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return adView.getMeasuredHeight();
    }

    /**
     * 释放广告对象<br>
     *  animator
     */
    @CallSuper
    @Override
    public void release() {
        // Cancelling stops a running height change, and the null field makes a later animated add
        // build a fresh animator.
        if (null != mAnimator) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 获取广告请求的源
     */
    @Override
    @NonNull
    public T getAdData() {
        return mAdData;
    }

    /**
     * 获取广告的配置信息
     */
    @NonNull
    @Override
    public AdConfig getAdConfig() {
        return mAdConfig;
    }

}
