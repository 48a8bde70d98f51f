/*
 * Lets a host IWebView be handed to plugin code as the plugin's own IWebView interface:
 * newProxyInstance builds a dynamic proxy whose loadUrl calls reach the host object, and the
 * handler keeps that proxy so equality is judged against it.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface IWebView {
    void loadUrl(String url);

    class Proxy implements InvocationHandler {

        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.js.IWebView";

        private IWebView mDelegate;

        private Object mProxy;

        private Proxy(IWebView delegate) {
            mDelegate = delegate;
        }

        public static Class<?> getDelegateClass(ClassLoader classLoader) throws Exception {
            return Reflect.from(classLoader, DELEGATE_CLASS_NAME).clazz();
        }

        /**
         * Returns null for a null instance, so a handler's delegate is never null.
         */
        public static Object newProxyInstance(IWebView instance, ClassLoader classLoader) throws Exception {
            if (instance == null) {
                return null;
            }
            Class<?>[] classes = {getDelegateClass(classLoader)};
            Proxy proxy = new Proxy(instance);
            proxy.mProxy = java.lang.reflect.Proxy.newProxyInstance(classLoader, classes, proxy);
            return proxy.mProxy;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("loadUrl".equals(method.getName())) {
                mDelegate.loadUrl((String) args[0]);
                return null;
            }
            // Other calls, such as equals or hashCode on the proxy, run on this handler, so the
            // overrides below answer for the proxy.
            return method.invoke(this, args);
        }

        /**
         * Every path reduces to identity: true only when object is the very proxy this handler
         * created, so two proxies over one IWebView are not equal.
         */
        public boolean equals(Object object) {
            if (this.mProxy == object) {
                return true;
            }
            if (object == null || this.mProxy == null || this.mProxy.getClass() != object.getClass()) {
                return false;
            }
            if (object != this.mProxy) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            if (mDelegate != null) {
                return this.mDelegate.hashCode();
            }
            return 0;
        }
    }
}
