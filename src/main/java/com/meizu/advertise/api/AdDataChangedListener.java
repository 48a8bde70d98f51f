/*
 * Host-side data-change callback plus the bridge that exposes it to the plugin. newProxyInstance
 * resolves the plugin listener interface in the given loader and builds a java.lang.reflect.Proxy
 * backed by a new handler around the host listener. It stores that proxy in the handler so equals
 * can test against it.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface AdDataChangedListener {
    void onChanged();

    public static class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.data.AdDataChangedListener";
        private AdDataChangedListener mDelegate;
        private Object mProxy;

        private Proxy(AdDataChangedListener delegate) {
            this.mDelegate = delegate;
        }

        public static Class getDelegateClass(ClassLoader cl) throws Exception {
            return Reflect.from(cl, "com.meizu.advertise.plugin.data.AdDataChangedListener").clazz();
        }

        public static Object newProxyInstance(ClassLoader cl, AdDataChangedListener delegate) throws Exception {
            if (delegate == null) {
                return null;
            } else {
                Class[] interfaces = new Class[]{getDelegateClass(cl)};
                AdDataChangedListener.Proxy pi = new AdDataChangedListener.Proxy(delegate);
                pi.mProxy = java.lang.reflect.Proxy.newProxyInstance(cl, interfaces, pi);
                return pi.mProxy;
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // forward the plugin's onChanged callback; other calls go to this handler
            if ("onChanged".equals(method.getName())) {
                this.mDelegate.onChanged();
                return null;
            }
            // Anything else, including the equals, hashCode and toString calls a dynamic proxy
            // routes to its handler, runs on this handler object itself.
            return method.invoke(this, args);
        }

        @Override
        public boolean equals(Object o) {
            // Both branches are true only for the identical proxy object, so two proxies wrapping
            // one listener are unequal.
            if (this.mProxy == o) {
                return true;
            } else if (o != null && this.mProxy != null && this.mProxy.getClass() == o.getClass()) {
                return o == this.mProxy;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hash follows the host listener, so such proxies still share a hash code.
            return this.mDelegate != null ? this.mDelegate.hashCode() : 0;
        }
    }
}
