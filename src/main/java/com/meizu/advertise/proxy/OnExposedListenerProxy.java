/*
 * Forwards the plugin's exposure callback to an AdExposeHandler that is held only through a
 * WeakReference. The proxy therefore does not keep the handler alive. Once the handler is
 * collected, exposure callbacks are silently dropped.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdExposeHandler;
import com.meizu.advertise.api.AdManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OnExposedListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.views.listener.IOnExposedListener";

    private static Class<?> sDelegateClass;

    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    /**
     * Weak so a listener registered with the plugin does not keep the handler reachable.
     */
    private WeakReference<AdExposeHandler> mReference;

    public OnExposedListenerProxy(AdExposeHandler handler) {
        mReference = new WeakReference<>(handler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (mReference == null)
            return null;
        // Read once into a local so the handler cannot be cleared between the null check and the
        // call.
        AdExposeHandler handler = mReference.get();
        if (handler == null)
            return null;
        // Calls under any other method name return null without touching the handler.
        if ("onExposed".equals(method.getName())) {
            handler.onExposed();
        }
        return null;
    }

}
