/*
 * Adapts the plugin's web title-changed listener interface to the public WebTitleChangedListener.
 * The static factory wraps a client listener in this handler and returns a dynamic Proxy that
 * implements the plugin-loaded interface, ready to hand to plugin code. The constructor is
 * private, so the factory is the only way to create a handler. invoke routes onTitleChanged with
 * its title and onReceivedError with no arguments.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.WebTitleChangedListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WebTitleChangedListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.web.WebTitleChangedListener";

    private static Class<?> sDelegateClass;

    public static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    @SuppressWarnings("WeakerAccess")
    public static Object newProxyInstance(WebTitleChangedListener listener) throws Exception {
        WebTitleChangedListenerProxy proxyListener = new WebTitleChangedListenerProxy(listener);
        return Proxy.newProxyInstance(AdManager.getClassLoader(),
                new Class<?>[]{getDelegateClass()}, proxyListener);
    }

    private WebTitleChangedListener mWebTitleChangedListener;

    private WebTitleChangedListenerProxy(WebTitleChangedListener text) {
        this.mWebTitleChangedListener = text;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A null listener given to the factory yields a proxy that ignores every call.
        if (mWebTitleChangedListener == null)
            return null;
        String methodName = method.getName();
        if ("onTitleChanged".equals(methodName)) {
            // The first argument is cast to String, and a null title is passed on unchanged.
            String title = (String) args[0];
            mWebTitleChangedListener.onTitleChanged(title);
        } else if ("onReceivedError".equals(methodName)) {
            mWebTitleChangedListener.onReceivedError();
        }
        return null;
    }

}
