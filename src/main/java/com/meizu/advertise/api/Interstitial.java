/*
 * Wraps a plugin-side interstitial ad, which unlike IncentiveAd is not itself a View. A
 * constructor creates one delegate of the plugin class by reflection and keeps it in mDelegate,
 * which stays null if anything fails. The fluent setters and the load, show, dismiss and release
 * calls look up the plugin method of the same name and invoke it on that delegate. Without a
 * delegate, calls do nothing except load, which reports onNoAd(-1), and bindData, which posts an
 * error. Exceptions go to AdManager.handleException and do not reach the caller.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.view.ViewGroup;

import com.meizu.reflect.Reflect;

import java.util.Map;

/**
 * 插屏广告
 */
public class Interstitial {

    /**
     * Every constructor and method resolves this plugin class by name through AdManager's class
     * loader.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.Interstitial";

    /**
     * Null when construction failed; each method checks it first.
     */
    private Object mDelegate;

    /**
     * Only setAdListener assigns this field. The deprecated constructors hand their listener to
     * the plugin as a proxy but leave this field null, so load and onException see no listener
     * from them.
     */
    private AdListener mAdListener;

    /**
     * Creates a new interstitial ad.
     */
    public Interstitial(Context context) {
        // Passes only the plugin context; the listener and ad data are supplied afterwards through
        // setAdListener and bindData.
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);

            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class)
                    .newInstance(pluginContext);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Deprecated
    public Interstitial(Context context, final AdData adData) {
        this(context, adData, null);
    }

    @Deprecated
    public Interstitial(Context context, final String codeId) {
        // Ends in the four-argument constructor with timeout -1 and no listener.
        this(context, codeId, (AdListener) null);
    }

    /**
     * 通过adListener监听器，你可以获得广告创建成功、失败、被点击展示或点击的通知
     */
    @Deprecated
    public Interstitial(Context context, final String codeId,
                        final AdListener adListener) {
        // 使用默认超时值 -1
        this(context, codeId, -1, adListener);
    }

    @Deprecated
    public Interstitial(Context context, final String codeId,
                        final long timeout, final AdListener adListener) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);

            // Uses the plugin's wider constructor and passes null for its ViewGroup parameter, so
            // the plugin gets no container from this class.
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class,
                            String.class, long.class,
                            AdListener.Proxy.getDelegateClass())
                    .newInstance(pluginContext, null,
                            codeId, timeout,
                            AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Deprecated
    public Interstitial(Context context, final AdData adData,
                        final AdListener adListener) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            // The public AdData is unwrapped to its plugin-side object before being passed to the
            // constructor.
            Object delegatedAdData = AdData.Proxy.getDelegate(adData);

            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class,
                            AdData.Proxy.getDelegateClass(classLoader),
                            AdListener.Proxy.getDelegateClass())
                    .newInstance(pluginContext, null, delegatedAdData,
                            AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public Interstitial setId(String id) {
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
     * Replaces the ad data on an existing delegate. A missing delegate or a failed call leads to
     * onError through onException, which only reaches a listener set by setAdListener.
     */
    public Interstitial bindData(final AdData adData) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Class adDataClass = AdData.Proxy.getDelegateClass(classLoader);
            Object delegatedAdData = AdData.Proxy.getDelegate(adData);
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("bindData", adDataClass)
                    .invoke(mDelegate, delegatedAdData);
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }

        return this;
    }

    /**
     * Reads mAdListener when the posted runnable runs, so a listener set after the failure but
     * before the runnable executes still gets onError("time out"). The message is the same for
     * every cause.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * The plugin method is looked up with parameter type Map, so any Map implementation is
     * accepted.
     */
    public Interstitial setExtras(Map<String, String> extras) {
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
     * 设置自动加载
     * @param autoReload true 自动加载，false 手动加载
     */
    public Interstitial setAutoReload(boolean autoReload) {
        if (mDelegate == null) return this;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAutoReload", boolean.class)
                    .invoke(mDelegate, autoReload);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * 设置广告状态监听
     */
    public Interstitial setAdListener(AdListener adListener) {
        // Stored before the null check, so load and bindData can still report to it when there is
        // no delegate. Each call hands the plugin a new proxy wrapping the listener.
        mAdListener = adListener;
        if (mDelegate == null) return this;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener", AdListener.Proxy.getDelegateClass())
                    .invoke(mDelegate, AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * 开始加载广告
     */
    public void load() {
        // Without a delegate, the listener gets onNoAd(-1) immediately on the calling thread,
        // whereas bindData's error is posted through AdManager.runOnMainThread. A failed
        // reflective call reports nothing to the listener.
        if (mDelegate == null) {
            if (mAdListener != null) {
                mAdListener.onNoAd(-1);
            }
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
     * 显示广告
     */
    public void show() {
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("show")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 移除广告
     */
    public void dismiss() {
        if (mDelegate == null) return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("dismiss")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 释放广告
     */
    public void release() {
        // Forwards to the plugin but keeps mDelegate, so later calls still reach the same
        // delegate.
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("release")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

}
