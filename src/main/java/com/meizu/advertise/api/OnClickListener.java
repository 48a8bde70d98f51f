/*
 * A no-argument click callback plus a bridge that lets the plugin call it. newProxyInstance
 * returns a dynamic proxy implementing the plugin's listener interface, loaded by name from
 * AdManager's class loader. invoke logs each method name and forwards only onClick. Any other
 * method, and every call when the wrapped listener is null, returns null without reaching the
 * listener.
 */
package com.meizu.advertise.api;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface OnClickListener {

    void onClick();

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IOnClickListener";

        private OnClickListener mOnClickListener;

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(OnClickListener listener) throws Exception {
            ClassLoader loader = AdManager.getClassLoader();
            Class<?> delegateClass = getDelegateClass();
            Proxy proxy = new Proxy(listener);
            Object instance = java.lang.reflect.Proxy.newProxyInstance(loader,
                    new Class[]{delegateClass}, proxy);
            return instance;
        }

        private Proxy(OnClickListener listener) {
            this.mOnClickListener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (mOnClickListener == null) {
                return null;
            }
            String methodName = method.getName();
            AdLog.d("com.meizu.advertise.api OnClickListener invoke:" + methodName);
            // Dispatch goes by name alone, so any plugin method named onClick triggers the
            // callback, whatever its arguments.
            if ("onClick".equals(methodName)) {
                mOnClickListener.onClick();
            }

            return null;
        }
    }
}
