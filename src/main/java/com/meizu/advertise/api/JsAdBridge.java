/*
 * Connects a web page's ad calls to a plugin-side bridge object. The constructor wraps the
 * caller's IWebView in a proxy that implements the plugin's web-view interface, then builds the
 * delegate with a plugin context. The other methods look up the plugin method of the same name by
 * reflection and pass their string arguments through unchanged. If construction failed, the
 * delegate is null and every method returns without effect; reflection errors go to
 * AdManager.handleException.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.meizu.reflect.Reflect;

public class JsAdBridge {

    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.js.JsAdBridge";

    public static final String OBJECT_NAME = "mzAd";

    private Object mDelegate;
    private OnClickListener mOnClickListener;

    public JsAdBridge(Context context, IWebView iWebView) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            // The constructor's parameter type and the IWebView proxy both come from the same
            // class loader that resolves the bridge class.
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, IWebView.Proxy.getDelegateClass(classLoader))
                    .newInstance(pluginContext,
                            IWebView.Proxy.newProxyInstance(iWebView, classLoader));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Passes the URL and the two tracking strings straight through; this class does not inspect
     * them.
     */
    public void call(String url, String impTrackingUrls, String clickTrackingUrls) {
        if (mDelegate == null) return;
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("call", String.class, String.class, String.class)
                    .invoke(mDelegate, url, impTrackingUrls, clickTrackingUrls);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Keeps the listener even when no delegate exists, wraps it in a new proxy on every call, and
     * returns this for chaining.
     */
    public JsAdBridge setClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        if (mDelegate == null) return this;

        try {
            Class onClickListenerClass = OnClickListener.Proxy.getDelegateClass();
            Object delegateClickListener = OnClickListener.Proxy.newProxyInstance(listener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setClickListener", onClickListenerClass)
                    .invoke(mDelegate, delegateClickListener);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * Forwards both strings unchanged to the plugin method of the same name; mzAdCall below works
     * the same way.
     */
    public void mzAdCallback(String downStatus, String appInfo) {
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("mzAdCallback", String.class, String.class)
                    .invoke(mDelegate, downStatus, appInfo);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void mzAdCall(String appPkg, String callback) {
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("mzAdCall", String.class, String.class)
                    .invoke(mDelegate, appPkg, callback);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Leaves mDelegate in place, so calls made after release still go to the plugin.
     */
    public void release() {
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
