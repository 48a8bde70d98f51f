/*
 * Hosts a banner ad by building a plugin-side view through reflection in init and forwarding
 * configuration, load, pause, resume and attach/detach calls to it. All three constructors go
 * through init, which leaves mDelegate null on failure. Configuration reaches the plugin through
 * separate setters before a no-argument load, rather than as load arguments. With no delegate,
 * load reports onNoAd to the stored listener and the other methods do nothing; reflection failures
 * go to AdManager.handleException.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.reflect.Reflect;

import java.util.Map;

public class BannerView extends FrameLayout {

    /**
     * Plugin class whose constructor and methods are resolved by name; they must match the strings
     * and parameter classes used here.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.BannerView";

    private Object mDelegate;
    /**
     * Kept only so load can report onNoAd when there is no delegate.
     */
    private AdListener mAdListener;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the plugin view with a plugin context and this view as parent; any failure leaves
     * mDelegate null.
     */
    private void init(Context context) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(pluginContext, this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Overloads View.setId(int) with a String id passed to the plugin, and returns this for
     * chaining.
     */
    public BannerView setId(String id) {
        if (mDelegate == null) {
            return this;
        }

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
     * 设置广告请求携带的自定义参数
     *
     * @param extras 自定义参数
     * @return
     */
    public BannerView setExtras(Map<String, String> extras) {
        if (mDelegate == null) {
            return this;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setExtras", Map.class)
                    .invoke(mDelegate, extras);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public BannerView setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
        if (mDelegate == null) {
            return this;
        }

        try {
            // The method is looked up with the plugin's listener class and given a proxy of that
            // type wrapping the caller's listener.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener", AdListener.Proxy.getDelegateClass())
                    .invoke(mDelegate, AdListener.Proxy.newProxyInstance(adListener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * With no delegate the listener gets onNoAd(-1L) at once, on the calling thread. If the
     * reflective call fails, the error only goes to AdManager and no listener callback is made.
     */
    public void load() {
        if (mDelegate == null) {
            AdListener adListener = mAdListener;
            if (adListener != null) {
                adListener.onNoAd(-1L);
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

    public void pause() {
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("pause")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void resume() {
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("resume")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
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
}
