/*
 * Shows a video ad in a FrameLayout whose real behaviour lives in a plugin class, loaded through
 * AdManager's class loader. The constructors create one plugin object and pass it a plugin context
 * and this view. Each public method then calls the plugin method of the same name by reflection,
 * looked up again on every call. If the plugin object could not be created, mDelegate stays null
 * and each method falls back to doing nothing, returning a default, calling the superclass, or
 * reporting an error through the stored AdListener. Reflection failures go to
 * AdManager.handleException and are never thrown to the caller.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.config.IconConfig;
import com.meizu.advertise.config.ImageConfig;
import com.meizu.advertise.config.LabelConfig;
import com.meizu.advertise.config.TitleConfig;
import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.util.Map;

/**
 * 广告视频控件，具体实现由插件中的同名控件通过反射完成
 */
public class VideoAdView extends FrameLayout {
    /**
     * Fully qualified name of the plugin-side class. Each reflective lookup below resolves it
     * again through AdManager.getClassLoader(), so it must name a class that class loader can
     * find.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.VideoAdView";

    /**
     * Plugin view instance set once by newDelegate. It stays null if construction failed, which is
     * why every method checks it first.
     */
    private Object mDelegate;
    /**
     * Kept on this side as well so that onException can still reach the caller's listener when
     * there is no delegate or a forwarded call fails.
     */
    private AdListener mAdListener;

    /**
     * @throws IllegalArgumentException if context is null
     * @see #VideoAdView(Context)
     */
    public static VideoAdView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        return new VideoAdView(context);
    }

    public VideoAdView(Context context) {
        super(context);
        newDelegate(context);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    /**
     * Finds the plugin constructor taking (Context, ViewGroup) and passes it the plugin context
     * and this view as the ViewGroup argument. Any exception is handed to
     * AdManager.handleException, and mDelegate stays null instead of the view's construction
     * failing.
     */
    private void newDelegate(Context context) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // The plugin object receives a context built by AdManager from the host context, not
            // the host context itself.
            Context pluginContext = AdManager.newPluginContext(context);
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(pluginContext, this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * @deprecated use {@link #VideoAdView(Context)} and {@link #load(String)} instead
     */
    @Deprecated
    public VideoAdView(Context context, String adId) {
        this(context);
        this.load(adId);
    }

    /**
     * @deprecated use {@link #VideoAdView(Context)}, {@link #setDataRequestTimeout(long)} and {@link #load(String)} instead
     */
    @Deprecated
    public VideoAdView(Context context, String adId, long dataTimeout) {
        this(context);
        // The timeout reaches the plugin object before the load call does.
        this.setDataRequestTimeout(dataTimeout).load(adId);
    }

    /**
     * @deprecated use {@link #VideoAdView(Context)}, {@link #setAdListener(AdListener)} and {@link #load(String)} instead
     */
    @Deprecated
    public VideoAdView(Context context, String adId, AdListener adListener) {
        this(context);
        // The listener is set before load so that an early failure inside load, which goes through
        // onException, already finds mAdListener and reports onError to it.
        this.setAdListener(adListener).load(adId);
    }

    /**
     * @deprecated use {@link #VideoAdView(Context)}, {@link #setDataRequestTimeout(long)} and {@link #setAdListener(AdListener)} and {@link #load(String)} instead
     */
    @Deprecated
    public VideoAdView(Context context, String adId, long timeout, AdListener listener) {
        this(context);
        this.setDataRequestTimeout(timeout).setAdListener(listener).load(adId);
    }

    /**
     * @param adData  广告数据
     * @deprecated use {@link #VideoAdView(Context)} and {@link #bindData(AdData)} instead
     */
    @Deprecated
    public VideoAdView(Context context, AdData adData) {
        this(context);
        this.bindData(adData);
    }

    /**
     * @deprecated use {@link #VideoAdView(Context)}, {@link #setAdListener(AdListener)} and {@link #bindData(AdData)} instead
     */
    @Deprecated
    public VideoAdView(Context context, AdData adData, AdListener listener) {
        this(context);
        this.setAdListener(listener).bindData(adData);
    }

    /**
     * @param timeout 数据请求过程超时时间
     * @return self
     */
    public VideoAdView setDataRequestTimeout(long timeout) {
        // Without a delegate the timeout is dropped, but this is still returned so chained calls
        // such as setDataRequestTimeout(t).load(id) keep working.
        if (mDelegate == null) {
            return this;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setDataTimeout", long.class)
                    .invoke(mDelegate, timeout);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * @param listener 设置广告事件处理回调
     * @return self
     */
    public VideoAdView setAdListener(final AdListener listener) {
        // Stored before the null check so that errors from load or bindData can still be reported
        // even when no plugin object exists.
        mAdListener = listener;

        if (mDelegate == null) {
            return this;
        }

        try {
            // The plugin expects its own listener type, so the caller's AdListener is wrapped in a
            // proxy instance of that plugin-side class before being passed through.
            Class clazz = AdListener.Proxy.getDelegateClass();
            Object obj = AdListener.Proxy.newProxyInstance(listener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener", clazz)
                    .invoke(mDelegate, obj);

        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Forwards like setAdListener, but the listener is not kept locally, so with no delegate image
     * events are simply never delivered.
     */
    public VideoAdView setOnImageListener(final OnImageListener listener) {
        if (mDelegate == null) {
            return this;
        }

        try {
            Class clazz = OnImageListener.Proxy.getDelegateClass();
            Object obj = OnImageListener.Proxy.newProxyInstance(listener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setOnImageListener", clazz)
                    .invoke(mDelegate, obj);

        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * 执行请求流程
     * @return self
     */
    public VideoAdView load(String adId) {
        // Passes null for the map of extra request parameters.
        return this.load(adId, null);
    }

    /**
     * 执行请求流程
     * @return self
     */
    public VideoAdView load(String adId, Map<String, String> params) {
        // A missing delegate counts as a failed request: the listener is told through onException,
        // and this is still returned.
        if (mDelegate == null) {
            onException();
            return this;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("load", String.class, Map.class)
                    .invoke(mDelegate, adId, params);
        } catch (Exception e) {
            // Both the exception handler and the listener's onError run, so the caller learns of
            // the failure even though nothing is thrown.
            AdManager.handleException(e);
            onException();
        }

        return this;
    }

    /**
     * 执行渲染流程
     * @return self
     */
    public VideoAdView bindData(AdData adData) {
        if (mDelegate == null) {
            onException();
            return this;
        }

        try {
            ClassLoader cl = AdManager.getClassLoader();
            // The plugin method is looked up by the plugin-side data class from the same class
            // loader, and the AdData is unwrapped to its underlying plugin object before being
            // passed.
            Class clazz = AdData.Proxy.getDelegateClass(cl);
            Object obj = AdData.Proxy.getDelegate(adData);
            Reflect.from(cl, DELEGATE_CLASS_NAME)
                    .method("bindData", clazz)
                    .invoke(mDelegate, obj);
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }

        return this;
    }

    /**
     * 清除界面
     */
    public void dismiss() {
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("dismiss")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Posts to the main thread through AdManager.runOnMainThread, so onError arrives on that
     * thread whichever thread load or bindData failed on. mAdListener is read when the runnable
     * runs, not when it is posted. Every failure reports the same fixed message, "time out".
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    // TODO: 需要定义具体错误
                    mAdListener.onError("time out");
                }
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // When a delegate exists, padding is forwarded to it. The superclass only receives the
        // padding when there is no delegate or the reflective call fails.
        if (mDelegate == null) {
            super.setPadding(left, top, right, bottom);
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setPadding", int.class, int.class, int.class, int.class)
                    .invoke(mDelegate, left, top, right, bottom);
        } catch (Exception e) {
            AdManager.handleException(e);
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The framework's own attach handling runs first, whether or not a delegate exists, and
        // the plugin is told afterwards.
        super.onAttachedToWindow();

        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onAttachedToWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // As with attach, the superclass runs first and the detach still reaches the framework
        // when there is no delegate.
        super.onDetachedFromWindow();

        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // With no delegate there is nothing to release, so the call returns at once.
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("release")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 更新显示模式
     */
    public void updateMode() {
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("updateMode")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 返回广告样式类型，失败时返回0
     */
    public int getStyleType() {
        if (mDelegate == null) {
            return 0;
        }

        try {
            // The reflective result is unboxed by an int cast. If the plugin returns null or a
            // non-Integer, the resulting exception is caught and the method falls through to 0.
            return (int) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getStyleType")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * 返回广告交互类型，失败时返回0
     */
    public int getInteractionType() {
        if (mDelegate == null) {
            return 0;
        }

        try {
            // Same unboxing and fallback to 0 as getStyleType.
            return (int) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getInteractionType")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * @deprecated
     * @return {@link TitleConfig}
     */
    @Deprecated
    public TitleConfig getTitleConfig() {
        // This and the three config getters below never return null. With no delegate, or when the
        // reflective call fails, they return a proxy wrapping null.
        if (mDelegate == null) {
            return new TitleConfig.Proxy(null);
        }

        Object delegate = null;
        try {
            delegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getTitleConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return new TitleConfig.Proxy(delegate);
    }

    /**
     * @deprecated
     * @return {@link IconConfig}
     */
    @Deprecated
    public IconConfig getIconConfig() {
        if (mDelegate == null) {
            return new IconConfig.Proxy(null);
        }

        Object delegate = null;
        try {
            delegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getIconConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return new IconConfig.Proxy(delegate);
    }

    /**
     * @deprecated
     *
     * @return {@link ImageConfig}
     */
    @Deprecated
    public ImageConfig getImageConfig() {
        if (mDelegate == null) {
            return new ImageConfig.Proxy(null);
        }

        Object delegate = null;
        try {
            delegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getImageConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return new ImageConfig.Proxy(delegate);
    }

    /**
     * @deprecated
     *
     * @return {@link LabelConfig}
     */
    @Deprecated
    public LabelConfig getLabelConfig() {
        if (mDelegate == null) {
            return new LabelConfig.Proxy(null);
        }

        Object delegate = null;
        try {
            delegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getLabelConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return new LabelConfig.Proxy(delegate);
    }

    /**
     * 获取视频当前播放位置
     */
    public int getCurrentPosition(){
        // Logs the fully qualified method name before forwarding. It returns 0 with no delegate or
        // on failure, so a 0 cannot be told apart from a real position of zero.
        AdLog.d("com.meizu.advertise.api.VideoAdView.getCurrentPosition");
        if(mDelegate == null)
            return 0;
        try {
            return (int)Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getCurrentPosition")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return 0;
    }

    /**
     * 恢复视频播放
     */
    public void resume(){
        // Like pause and start, this logs its own name and then forwards the call. Without a
        // delegate the request is ignored.
        AdLog.d("com.meizu.advertise.api.VideoAdView.resume");
        if(mDelegate == null)
            return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("resume")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 暂停视频播放
     */
    public void pause(){
        AdLog.d("com.meizu.advertise.api.VideoAdView.pause");
        if(mDelegate == null)
            return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("pause")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 开始视频播放
     */
    public void start(){
        AdLog.d("com.meizu.advertise.api.VideoAdView.start");
        if(mDelegate == null)
            return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("start")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }
}
