/*
 * Defines the show and cancel contract for the no-network notice, plus a bridge that exposes a
 * host implementation as the plugin's own factory interface, loaded by name through AdManager's
 * class loader. newProxyInstance builds a java.lang.reflect.Proxy implementing that plugin
 * interface. Every call on it lands in invoke, which forwards to the wrapped host factory.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 无网提示工厂接口
 */
public interface OfflineNoticeFactory {

    /**
     * 显示无网提示
     */
    void showNotice(String message);

    /**
     * 隐藏无网提示
     */
    void cancelNotice();

    class Proxy implements InvocationHandler {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.download.OfflineNoticeFactory";
        private OfflineNoticeFactory mFactory;

        public static Class<?> getDelegateClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).clazz();
        }

        public static Object newProxyInstance(OfflineNoticeFactory factory) throws Exception {
            ClassLoader classLoader = AdManager.getClassLoader();
            Class<?> clazz = getDelegateClass();
            Proxy handler = new Proxy(factory);
            // The proxy is defined in the plugin class loader and implements only the plugin
            // interface, so the plugin can use it as its own type.
            Object instance = java.lang.reflect.Proxy.newProxyInstance(classLoader, new Class[]{clazz}, handler);
            return instance;
        }

        private Proxy(OfflineNoticeFactory factory) {
            this.mFactory = factory;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // With no wrapped factory, every call returns null, whatever its method.
            if(mFactory == null) {
                return null;
            }
            String methodName = method.getName();
            if("showNotice".equals(methodName)) {
                // The first argument is cast to String, and a null message passes through
                // unchanged.
                String message = (String) args[0];
                mFactory.showNotice(message);
                return null;
            } else if("cancelNotice".equals(methodName)) {
                mFactory.cancelNotice();
                return null;
            } else {
                // Any other method is invoked reflectively on the host factory with the same
                // arguments.
                return method.invoke(mFactory, args);
            }
        }
    }
}
