/*
 * Wraps a plugin-side native ad view, created through INativeAdView.Proxy with the plugin context
 * and this FrameLayout as host. bindNativeAd, the clickable, close and function view setters,
 * setAdListener and the window attach and detach callbacks forward to it only when it exists. If
 * creation threw, it stays null and those calls do nothing. The window callbacks run FrameLayout's
 * own handling before the delegate's.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout implements INativeAdView {
    /**
     * Set once in init and null when proxy creation failed, which is why every forwarding method
     * checks it first.
     */
    private INativeAdView nativeAdView;

    public NativeAdView(@NonNull Context context) {
        super(context);
        init();
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. It passes this view as the host so the delegate works
     * inside it. An exception is only printed, leaving nativeAdView null rather than failing view
     * inflation.
     */
    private void init() {
        try {
            nativeAdView = INativeAdView.Proxy.newInstance(AdManager.newPluginContext(getContext()), this);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void bindNativeAd(AdData ad) {
        if (nativeAdView != null) {
            nativeAdView.bindNativeAd(ad);
        }

    }

    /**
     * 设置其他可点击的视图
     *
     * @param clickableViews 可点击的视图
     */
    @Override
    public void setOtherClickableViews(View... clickableViews) {
        if (nativeAdView != null) {
            nativeAdView.setOtherClickableViews(clickableViews);
        }
    }

    /**
     * 设置关闭按钮
     *
     * @param closeView 关闭按钮
     */
    @Override
    public void setCloseView(View closeView) {
        if (nativeAdView != null) {
            nativeAdView.setCloseView(closeView);
        }
    }

    @Override
    public void setFunctionViews(View... functionViews) {
        if (nativeAdView != null) {
            nativeAdView.setFunctionViews(functionViews);

        }
    }

    @Override
    public void setLabelView(View labelView) {

    }

    @Override
    public void setAdListener(ButtonAdListener adListener) {
        if (nativeAdView != null) {
            nativeAdView.setAdListener(adListener);
        }
    }

    /**
     * Declared final so a subclass cannot override it and skip forwarding the attach event to the
     * delegate.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAdView != null) {
            nativeAdView.onAttachedToWindow();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nativeAdView != null) {
            nativeAdView.onDetachedFromWindow();
        }
    }
}
