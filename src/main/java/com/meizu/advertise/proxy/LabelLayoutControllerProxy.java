/*
 * Wraps a label layout controller that lives in the ad plugin and drives it by reflection. The
 * class is loaded by name through AdManager's class loader. Class and Method lookups are cached in
 * static fields on first use, and every instance shares them. The constructor creates the plugin
 * object and registers a dynamic Proxy of the plugin's close-listener interface, backed by an
 * OnCloseListenerProxy, so a client listener set later receives the plugin's close calls. Each
 * public method passes failures to AdManager.handleException, then either does nothing or returns
 * a fresh empty view.
 */
package com.meizu.advertise.proxy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.OnCloseListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LabelLayoutControllerProxy {

    /**
     * Resolved only in the plugin class loader, so it must match the plugin class name exactly or
     * loading fails.
     */
    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.views.controller.LabelLayoutController";

    private static Class<?> sDelegateClass;
    private static Method sSetOnCloseListenerMethod;
    private static Method sInitMethod;
    private static Method sBindDataMethod;
    private static Method sGetLabelViewMethod;
    private static Method sGetCloseViewMethod;

    /**
     * Loads the class once and then reuses the cached Class for every later lookup and
     * instantiation.
     */
    private static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    /**
     * The parameter type comes from the caller because the plugin listener interface exists only
     * in the plugin loader. After the first lookup, the cached Method is returned whatever
     * argument is passed later.
     */
    private static Method getSetOnCloseListenerMethod(Class<?> onAdCloseListenerClass)
            throws Exception {
        if (sSetOnCloseListenerMethod == null) {
            sSetOnCloseListenerMethod
                    = getDelegateClass().getDeclaredMethod("setOnCloseListener",
                    onAdCloseListenerClass);
            sSetOnCloseListenerMethod.setAccessible(true);
        }
        return sSetOnCloseListenerMethod;
    }

    private static Method getInitMethod() throws Exception {
        if (sInitMethod == null) {
            sInitMethod = getDelegateClass().getDeclaredMethod("init", Context.class, ViewGroup.class);
            sInitMethod.setAccessible(true);
        }
        return sInitMethod;
    }

    /**
     * Same caching rule as the close-listener lookup: the plugin-loaded AdData class passed on the
     * first call decides which overload is cached.
     */
    private static Method getBindDataMethod(Class<?> adDataClass) throws Exception {
        if (sBindDataMethod == null) {
            sBindDataMethod = getDelegateClass().getDeclaredMethod("bindData", adDataClass);
            sBindDataMethod.setAccessible(true);
        }
        return sBindDataMethod;
    }

    private static Method getGetLabelViewMethod() throws Exception {
        if (sGetLabelViewMethod == null) {
            sGetLabelViewMethod = getDelegateClass().getDeclaredMethod("getLabelView");
            sGetLabelViewMethod.setAccessible(true);
        }
        return sGetLabelViewMethod;
    }

    private static Method getGetCloseViewMethod() throws Exception {
        if (sGetCloseViewMethod == null) {
            sGetCloseViewMethod = getDelegateClass().getDeclaredMethod("getCloseView");
            sGetCloseViewMethod.setAccessible(true);
        }
        return sGetCloseViewMethod;
    }

    /**
     * Stays null if construction failed, and each delegating method checks it before calling into
     * the plugin.
     */
    private Object mLabelLayoutControllerImpl;
    private Context mContext;
    /**
     * Kept so the client listener can be set or replaced later without registering a new proxy
     * with the plugin object.
     */
    private OnCloseListenerProxy mOnAdCloseListenerProxy;

    @SuppressWarnings("unchecked")
    public LabelLayoutControllerProxy(Context context) {
        mContext = context;
        mOnAdCloseListenerProxy = new OnCloseListenerProxy();
        // Order matters: the plugin object must exist before the listener proxy can be registered
        // on it, and the proxy interface must come from the plugin loader.
        try {
            mLabelLayoutControllerImpl = getDelegateClass().newInstance();
            Class<?> proxyClass = OnCloseListenerProxy.getDelegateClass();
            Object proxy = Proxy.newProxyInstance(AdManager.getClassLoader(),
                    new Class<?>[]{proxyClass}, mOnAdCloseListenerProxy);
            getSetOnCloseListenerMethod(proxyClass).invoke(mLabelLayoutControllerImpl, proxy);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void init(Context context, ViewGroup container) {
        try {
            if (mLabelLayoutControllerImpl == null)
                return;
            // The caller's context is swapped for a plugin context before being handed to plugin
            // code.
            context = AdManager.newPluginContext(context);
            getInitMethod().invoke(mLabelLayoutControllerImpl, context, container);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void bindData(AdData adData) {
        try {
            if (mLabelLayoutControllerImpl == null)
                return;
            // The plugin's bindData takes its own AdData type, so the method is found by the
            // plugin-loaded class and the public wrapper is unwrapped to its delegate.
            Class<?> adDataClass = AdData.Proxy.getDelegateClass(AdManager.getClassLoader());
            Object delegate = AdData.Proxy.getDelegate(adData);
            getBindDataMethod(adDataClass).invoke(mLabelLayoutControllerImpl, delegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        if (mOnAdCloseListenerProxy == null)
            return;
        mOnAdCloseListenerProxy.setOnCloseListener(listener);
    }

    public TextView getLabelView() {
        try {
            // The fallback builds a new, unattached view from the constructor's context, so
            // callers never receive null.
            if (mLabelLayoutControllerImpl == null)
                return new TextView(mContext);
            return (TextView) getGetLabelViewMethod().invoke(mLabelLayoutControllerImpl);
        } catch (Exception e) {
            AdManager.handleException(e);
            return new TextView(mContext);
        }
    }

    public ImageView getCloseView() {
        try {
            if (mLabelLayoutControllerImpl == null)
                return new ImageView(mContext);
            // The plugin's return value is cast directly, so a non-ImageView result lands in the
            // catch and yields an empty view.
            return (ImageView) getGetCloseViewMethod().invoke(mLabelLayoutControllerImpl);
        } catch (Exception e) {
            AdManager.handleException(e);
            return new ImageView(mContext);
        }
    }

}
