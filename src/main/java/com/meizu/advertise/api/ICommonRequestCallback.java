/*
 * Bridges a plugin-side callback interface back to a host ICommonRequestCallback: Proxy builds a
 * dynamic proxy implementing the plugin interface and routes its onSuccess and onError calls to
 * the host object by method name.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public interface ICommonRequestCallback {
    void onSuccess(byte[] rsp,Object extData,boolean cacheHit);
    void onError(Throwable error);

    class Proxy implements InvocationHandler {

        private static final String REMOTE_CLASS = "com.meizu.advertise.plugin.data.common.ICommonRequestCallback";

        private final ICommonRequestCallback host;

        public static Class remoteClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS).clazz();
        }

        public Proxy(ICommonRequestCallback host) {
            this.host = host;
        }

        /**
         * The proxy class is defined in the plugin interface's own class loader, so plugin code
         * sees an instance of its own interface.
         */
        public Object asRemote() throws Exception {
            if (host == null) {
                return null;
            }
            Class clz = remoteClass();
            return java.lang.reflect.Proxy.newProxyInstance(clz.getClassLoader(), new Class[]{clz}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String methodName = method.getName();
            if (host == null) {
                return null;
            }
            switch (methodName) {
                case "onSuccess":
                    byte[] rsp = (byte[]) args[0];
                    Object extData = args[1];
                    boolean cacheHit = (boolean) args[2];
                    host.onSuccess(rsp, extData, cacheHit);
                    break;
                case "onError":
                    Throwable error = (Throwable) args[0];
                    host.onError(error);
                    break;
            }
            return null;
        }
    }
}
