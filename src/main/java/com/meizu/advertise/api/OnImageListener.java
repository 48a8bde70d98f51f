/*
 * A callback for a loaded image bitmap plus a bridge the plugin can call. newProxyInstance wraps
 * the listener in a dynamic proxy implementing the plugin's listener interface, taken from
 * AdManager's class loader. invoke logs every method name and forwards onLoadSuccess with its
 * first argument cast to Bitmap. It returns null for everything else, and for all calls when no
 * listener is wrapped.
 */
package com.meizu.advertise.api;

import android.graphics.Bitmap;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface OnImageListener {

    void onLoadSuccess(Bitmap bitmap);

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.listener.IOnImageListener";

        private OnImageListener mImageListener;

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(OnImageListener listener) throws Exception {
            ClassLoader loader = AdManager.getClassLoader();
            Class<?> delegateClass = getDelegateClass();
            Proxy proxy = new Proxy(listener);
            Object instance = java.lang.reflect.Proxy.newProxyInstance(loader,
                    new Class[]{delegateClass}, proxy);
            return instance;
        }

        private Proxy(OnImageListener listener) {
            this.mImageListener = listener;
        }


        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (this.mImageListener == null) {
                return null;
            }
            String methodName = method.getName();
            AdLog.d("com.meizu.advertise.api ImageListener invoke:" + methodName);
            if ("onLoadSuccess".equals(methodName)) {
                // Takes the bitmap from the first argument, and a null argument reaches the
                // listener as null.
                Bitmap bitmap = (Bitmap) args[0];
                mImageListener.onLoadSuccess(bitmap);
            }
            return null;
        }
    }
}
