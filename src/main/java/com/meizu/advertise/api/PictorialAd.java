/*
 * A FrameLayout that drives a plugin-side picture-and-text ad object, created by class name
 * through AdManager's class loader and reached only by reflection. The constructors build that
 * delegate with the plugin context and this view as host. The setters, bindData, load, skip and
 * the window callbacks then look up the matching plugin method and invoke it on the delegate. If
 * construction failed, the delegate is null: setters and skip do nothing, load reports onNoAd(-1),
 * and bindData reports onError. Reflection failures go to AdManager.handleException.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

/**
 * 图文广告视图
 */
public class PictorialAd extends FrameLayout {
    /**
     * Request timeout passed by the deprecated constructors that take none.
     */
    private static final long DEFAULT_TIMEOUT = 1000L;
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.PictorialAd";
    /**
     * The plugin-side ad object. It is null when reflective construction failed, and every method
     * checks it before calling through.
     */
    private Object mDelegate;
    /**
     * Kept on the host side so load and onException can report failures even when no delegate
     * exists.
     */
    private AdListener mAdListener;

    /**
     * 已废弃，建议使用 PictorialAd(Context context)
     */
    @Deprecated
    public PictorialAd(Context context, String codeId) {
        this(context, codeId, DEFAULT_TIMEOUT);
    }

    /**
     * 已废弃，建议使用 PictorialAd(Context context)
     */
    @Deprecated
    public PictorialAd(Context context, String codeId, long timeout) {
        this(context, codeId, timeout, null);
    }

    /**
     * 已废弃，建议使用 PictorialAd(Context context)、setAdListener()
     */
    @Deprecated
    public PictorialAd(Context context, String codeId, AdListener listener) {
        this(context, codeId, DEFAULT_TIMEOUT, listener);
    }

    /**
     * 已废弃，建议使用 PictorialAd(Context context)、setId()、setTimeout()、setAdListener()
     */
    @Deprecated
    public PictorialAd(Context context, String codeId, long timeout, AdListener listener) {
        // Passes the code id, the timeout and a proxied listener straight to the plugin
        // constructor. The listener is wrapped by AdListener.Proxy so the plugin receives its own
        // interface type.
        super(context);
        mAdListener = listener;
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class, String.class, long.class,
                            AdListener.Proxy.getDelegateClass())
                    .newInstance(AdManager.newPluginContext(context), this, codeId, timeout,
                            AdListener.Proxy.newProxyInstance(listener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 已废弃，建议使用 PictorialAd(Context context)
     */
    @Deprecated
    public PictorialAd(Context context, AdData adData) {
        this(context, adData, null);
    }

    /**
     * 已废弃，建议使用 PictorialAd(Context context)、bindData()、setAdListener()
     */
    @Deprecated
    public PictorialAd(Context context, AdData adData, AdListener adListener) {
        super(context);
        mAdListener = adListener;
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // Unwraps the host AdData to the plugin object it carries, so the plugin constructor
            // receives its own data class.
            Object delegate = AdData.Proxy.getDelegate(adData);
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class, AdData.Proxy.getDelegateClass(classLoader),
                            AdListener.Proxy.getDelegateClass())
                    .newInstance(AdManager.newPluginContext(context), this, delegate,
                            AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }


    public PictorialAd(Context context) {
        super(context);
        init(context);
    }

    public PictorialAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictorialAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by the three view constructors. It builds the delegate with only the context and host
     * view, so the id, timeout, listener and data have to be supplied later through setId,
     * setTimeout, setAdListener and bindData.
     */
    private void init(Context context) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(AdManager.newPluginContext(context), this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 设置代码位 ID
     */
    public PictorialAd setId(String codeId) {
        AdLog.d("com.meizu.advertise.api.SplashAd.id:" + codeId);
        if (mDelegate == null) {
            return this;
        }
        try {
            // The plugin class and method are resolved again by name on every call; nothing is
            // cached between calls.
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("setId", String.class)
                    .invoke(mDelegate, codeId);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 设置申请广告超时时间
     */
    public PictorialAd setTimeout(long timeout) {
        if (mDelegate == null) {
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("setTimeout", long.class)
                    .invoke(mDelegate, timeout);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public PictorialAd setAdListener(AdListener listener) {
        // Stored before the null check so local failure reports in load and onException reach this
        // listener even without a delegate.
        mAdListener = listener;
        AdLog.d("com.meizu.advertise.api.SplashAd.setAdListener");
        if (mDelegate == null) {
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("setAdListener", AdListener.Proxy.getDelegateClass())
                    .invoke(mDelegate, AdListener.Proxy.newProxyInstance(listener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 绑定广告数据
     *
     * @param adData 广告数据
     */
    public PictorialAd bindData(AdData adData) {
        // Without a delegate, bindData reports the failure through onError, where the setters
        // return silently.
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // Both the parameter type and the argument come from AdData.Proxy, so the looked-up
            // signature matches the plugin's data class.
            Class<?> adClazz = AdData.Proxy.getDelegateClass(classLoader);
            Object obj = AdData.Proxy.getDelegate(adData);
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("bindData", adClazz)
                    .invoke(mDelegate, obj);
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * Hands the callback to AdManager.runOnMainThread. The Runnable reads mAdListener only when it
     * runs, so a listener set in the meantime is the one notified. The message is always "time
     * out", whatever the real cause.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(mAdListener != null) {
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * 加载广告
     */
    public void load() {
        // Unlike onException, this path calls onNoAd directly on the caller's thread, with -1 as
        // the code.
        if (mDelegate == null) {
            if (mAdListener != null) {
                mAdListener.onNoAd(-1);
            }
            return;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load")
                    .invoke(mDelegate);
        } catch (Exception e) {
            // A failed reflective load goes to handleException and is also reported through
            // onError.
            AdManager.handleException(e);
            onException();
        }
    }

    /**
     * 跳过广告
     */
    public void skip() {
        if (mDelegate == null) {
            return;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("skip")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Forwards the attach event to the delegate after FrameLayout's own handling. A reflection
        // failure goes only to handleException.
        super.onAttachedToWindow();
        if (mDelegate == null) {
            return;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("onAttachedToWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The detach event mirrors attach: FrameLayout first, then the delegate.
        super.onDetachedFromWindow();
        if (mDelegate == null) {
            return;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }
}
