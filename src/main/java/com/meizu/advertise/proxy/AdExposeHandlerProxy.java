/*
 * Wraps the plugin's expose handler for one ad view. The constructor builds the plugin object
 * around the view and attaches the app's AdExposeHandler through an OnExposedListenerProxy. The
 * other methods forward the view's window attach and detach events and the ad data to that object
 * by reflection. The plugin class, its constructor and its methods are resolved once and cached in
 * static fields shared by all instances. Each failure is passed to AdManager.handleException and
 * is not rethrown.
 */
package com.meizu.advertise.proxy;

import android.view.View;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdExposeHandler;
import com.meizu.advertise.api.AdManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdExposeHandlerProxy {

    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.controller.AdExposeHandler";

    /**
     * Lazily filled caches: each stays null until its getter first succeeds, and a failed lookup
     * leaves it null, so the next call tries again.
     */
    private static Class<?> sDelegateClass;
    private static Constructor<?> sDelegateConstructor;
    private static Method sSetOnExposedListenerMethod;
    private static Method sOnAttachedToWindowMethod;
    private static Method sOnDetachedFromWindowMethod;
    private static Method sSetAdDataMethod;

    private static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private static Constructor<?> getDelegateConstructor() throws Exception {
        if (sDelegateConstructor == null) {
            // Looks up the public constructor taking a View, matching the single argument passed
            // in the instance constructor.
            Constructor<?> constructor = getDelegateClass().getConstructor(View.class);
            constructor.setAccessible(true);
            sDelegateConstructor = constructor;
        }
        return sDelegateConstructor;
    }

    /**
     * The method is looked up with the listenerClass of the first call only; once it is cached,
     * later arguments are not used.
     */
    private static Method getSetOnExposedListenerMethod(Class<?>listenerClass) throws Exception {
        if (sSetOnExposedListenerMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("setOnExposedListener", listenerClass);
            method.setAccessible(true);
            sSetOnExposedListenerMethod = method;
        }
        return sSetOnExposedListenerMethod;
    }

    private static Method getOnAttachedToWindowMethod() throws Exception {
        if (sOnAttachedToWindowMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("onAttachedToWindow");
            method.setAccessible(true);
            sOnAttachedToWindowMethod = method;
        }
        return sOnAttachedToWindowMethod;
    }

    private static Method getOnDetachedFromWindowMethod() throws Exception {
        if (sOnDetachedFromWindowMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            sOnDetachedFromWindowMethod = method;
        }
        return sOnDetachedFromWindowMethod;
    }

    /**
     * As with the listener setter, adDataClass only matters on the first call.
     */
    private static Method getSetAdDataMethod(Class<?> adDataClass) throws Exception {
        if (sSetAdDataMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("setAdData", adDataClass);
            method.setAccessible(true);
            sSetAdDataMethod = method;
        }
        return sSetAdDataMethod;
    }

    /**
     * The plugin handler instance. It stays null if construction fails; after that, each forwarded
     * call throws inside its try and is reported to AdManager.handleException.
     */
    private Object mAdExposeHandler;

    public AdExposeHandlerProxy(View adView, AdExposeHandler onExposedListener) {
        try {
            mAdExposeHandler = getDelegateConstructor().newInstance(adView);

            // The app's listener is wrapped in a dynamic proxy implementing the plugin's listener
            // interface, so the plugin can call it without knowing the app-side type.
            Class<?> delegateListenerClass = OnExposedListenerProxy.getDelegateClass();
            OnExposedListenerProxy listenerProxy = new OnExposedListenerProxy(onExposedListener);
            Object proxyListener = Proxy.newProxyInstance(AdManager.getClassLoader(),
                    new Class[] { delegateListenerClass }, listenerProxy);

            getSetOnExposedListenerMethod(delegateListenerClass).invoke(mAdExposeHandler, proxyListener);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onAttachedToWindow() {
        try {
            getOnAttachedToWindowMethod().invoke(mAdExposeHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onDetachedFromWindow() {
        try {
            getOnDetachedFromWindowMethod().invoke(mAdExposeHandler);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void setAdData(AdData adData) {
        try {
            // The plugin setter takes the plugin's own ad type, so the app-side AdData is
            // unwrapped with AdData.Proxy.getDelegate before the call.
            Class<?> delegateAdDataClass = AdData.Proxy.getDelegateClass(AdManager.getClassLoader());
            Object delegateAdData = AdData.Proxy.getDelegate(adData);
            getSetAdDataMethod(delegateAdDataClass).invoke(mAdExposeHandler, delegateAdData);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

}
