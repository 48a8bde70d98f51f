package com.meizu.advertise.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.util.Map;

/**
 * 全屏广告(闪屏)，实际实现由插件中的委托类完成
 */
public class SplashAd extends FrameLayout {
    /**
     * Fully qualified name of the plugin-side class. Every call below resolves this class and its
     * methods by name through the plugin class loader, so the parameter types used here must match
     * the plugin's signatures exactly.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.SplashAd";

    /**
     * Timeout in milliseconds for the deprecated constructors that take none.
     */
    private static final long DEFAULT_TIMEOUT = 1000;

    /**
     * Stays null when the plugin class cannot be created. Every public method checks it and then
     * does nothing or returns a default.
     */
    private Object mDelegate;
    /**
     * Kept on this side so load() and bindData() can still report to the caller when there is no
     * delegate.
     */
    private AdListener mAdListener;

    /**
     * Create a new splash ad with sourceId and the default timeout (1 second)
     *
     * @param context The Context the splash ad is running in
     * @param sourceId ad source id
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, String sourceId) {
        this(context, sourceId, DEFAULT_TIMEOUT);
    }

    /**
     * Create a new splash ad with sourceId, the default timeout (1 second) and ad listener
     *
     * @param context The Context the splash ad is running in
     * @param sourceId ad source id
     * @param listener Listen to the ad transaction status
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, String sourceId, AdListener listener) {
        this(context, sourceId, DEFAULT_TIMEOUT, listener);
    }

    /**
     * Create a new splash ad with sourceId and timeout
     *
     * @param context The Context the splash ad is running in
     * @param sourceId ad source id
     * @param timeout ad timeout to set(ms)
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, String sourceId, long timeout) {
        this(context, sourceId, timeout, null);
    }

    /**
     * Create a new splash ad with sourceId, timeout and ad listener
     *
     * @param context The Context the splash ad is running in
     * @param sourceId ad source id
     * @param timeout ad timeout to set(ms)
     * @param listener Listen to the ad transaction status
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, String sourceId, long timeout, AdListener listener) {
        super(context);
        mAdListener = listener;
        try {
            // The plugin cannot see this API's AdListener type, so the listener is wrapped in a
            // proxy that implements the plugin's listener interface. The context is likewise
            // turned into a plugin context.
            mDelegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class, String.class, long.class, AdListener.Proxy.getDelegateClass())
                    .newInstance(AdManager.newPluginContext(context), this, sourceId, timeout, AdListener.Proxy.newProxyInstance(listener));
        } catch (Exception e) {
            // Failures are handed to AdManager, not thrown, and mDelegate is left null.
            AdManager.handleException(e);
        }
    }

    /**
     * 配合AdData使用
     * @param context
     * @param adData
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, AdData adData) {
        this(context, adData, null);
    }

    /**
     * 配合AdData使用
     * @param context
     * @param adData
     *
     * @deprecated Use {@link #SplashAd(Context)} instead
     */
    @Deprecated
    public SplashAd(Context context, AdData adData, AdListener adListener) {
        super(context);
        mAdListener = adListener;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // The plugin constructor takes the plugin-side AdData object, so the API wrapper is
            // unwrapped first.
            Object adDataDelegate = AdData.Proxy.getDelegate(adData);
            mDelegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class
                            , AdData.Proxy.getDelegateClass(loader)
                            , AdListener.Proxy.getDelegateClass())
                    .newInstance(AdManager.newPluginContext(context), this
                            , adDataDelegate, AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Create a new splash ad, call {@link #setId(String)} later manually
     *
     * @param context The Context the splash ad is running in
     */
    public SplashAd(Context context) {
        super(context);
        // init runs after super, so this view already exists when it is passed to the delegate as
        // its ViewGroup.
        init(context);
    }

    /**
     * Create a new splash ad by xml, call {@link #setId(String)} later manually
     *
     * @param context The Context the splash ad is running in
     * @param attrs The attributes of the XML tag
     */
    public SplashAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Create a new splash ad by xml with default style, call {@link #setId(String)} later manually
     *
     * @param context The Context the splash ad is running in
     * @param attrs The attributes of the XML tag
     * @param defStyleAttr A default style to apply to this view
     */
    public SplashAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            mDelegate = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(AdManager.newPluginContext(context), this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 设置ID
     *
     * @return the splash ad instance
     *
     * @see #load()
     */
    public SplashAd setId(String id) {
        AdLog.d("com.meizu.advertise.api.SplashAd.id:" + id);
        // With no delegate the call does nothing. It still returns this, so chained calls keep
        // working.
        if (mDelegate == null) return this;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setId", String.class)
                    .invoke(mDelegate, id);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * 设置广告的底部信息条图片
     * @param bottomBar
     * @return the splash ad instance
     */
    public SplashAd setBottomBar(Bitmap bottomBar) {
        if (mDelegate == null) return this;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setBottomBar", Bitmap.class)
                    .invoke(mDelegate, bottomBar);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Set ad properties value, must be called before {@link #load()}
     *
     * @return the splash ad instance
     *
     * @see #load()
     */
    public SplashAd setExtras(Map<String, String> extras) {
        if (mDelegate == null) return this;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setExtras", Map.class)
                    .invoke(mDelegate, extras);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Set ad timeout, must be called before {@link #load()}
     *
     * @return the splash ad instance
     *
     * @see #load()
     */
    public SplashAd setTimeout(long timeout) {
        if (mDelegate == null) return this;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setTimeout", long.class)
                    .invoke(mDelegate, timeout);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Set ads status listener
     *
     * @param listener a splash ad listener
     *
     * @return the splash ad instance
     *
     * @see AdListener
     */
    public SplashAd setAdListener(AdListener listener) {
        // Stored before the null check so load() and bindData() can notify the listener even when
        // the delegate was never created.
        mAdListener = listener;
        AdLog.d("com.meizu.advertise.api.SplashAd.setAdListener");
        if (mDelegate == null) return this;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener", AdListener.Proxy.getDelegateClass())
                    .invoke(mDelegate, AdListener.Proxy.newProxyInstance(listener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * get show time
     *
     * @return show time, zero if unavailable
     */
    public long getShowTime() {
        if (mDelegate == null) return 0;
        try {
            // The plugin returns a boxed Long. A null result fails the unboxing, and the catch
            // then turns it into 0, the same as any other failure.
            return (Long) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getShowTime")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * get remain time
     *
     * @return remain time
     */
    public long getRemainTime() {
        // As with getShowTime, 0 is returned when there is no delegate or the call fails.
        if (mDelegate == null) return 0;
        try {
            return (Long) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getRemainTime")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * Unlike the setters, a missing delegate or a failed call here is reported to the listener
     * through onException, not dropped silently.
     */
    public SplashAd bindData(AdData data) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // The method is looked up by the AdData type loaded from the same loader, so the
            // unwrapped object matches its parameter.
            Class inter = AdData.Proxy.getDelegateClass(loader);
            Object adData = AdData.Proxy.getDelegate(data);
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("bindData", inter)
                    .invoke(mDelegate, adData);
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * Posts the error to the main thread, whatever thread bindData ran on. mAdListener is read
     * when the runnable runs, not when it is posted.
     */
    private void onException(){
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null!= mAdListener){
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * Load splash ad ad, show it automatic
     * Please exec this function at last line of codes
     *
     * @see #setId(String)
     */
    public void load() {
        // Without a delegate nothing can load, so the listener is told at once with -1. If no
        // listener was set, there is no callback.
        if (mDelegate == null) {
            if (mAdListener != null) mAdListener.onNoAd(-1);
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("load")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Skip this splash ad
     *
     * @see #load()
     */
    public void skip() {
        if (mDelegate == null) return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("skip")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Forwarded so the delegate sees this view's attach and detach. super is called first, as View
     * requires of overrides.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDelegate == null) return;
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
        super.onDetachedFromWindow();
        if (mDelegate == null) return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }
}
