/*
 * Describes a configurable network request (timeout, callback, base URL, parameters, response and
 * decode classes, cache key and cache policy) and a Proxy that forwards each setter and request()
 * to a plugin request object by reflection. Methods are found on the remote object's own class by
 * name and exact parameter types. A null remote makes every call a no-op, and failures are printed
 * rather than thrown, so callers get no signal that a setting was not applied.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.util.Map;

public interface ICommonRequest {

    void setTimeout(int timeoutInMilliSeconds);

    void setCallback(ICommonRequestCallback callback);

    void setBaseUrl(String baseUrl);

    void setPara(Map<String, String> params);

    void request();

    void setRspClass(Class rspClass);

    void setDecodeClass(String decodeClass);

    void setCacheKey(String adUrl, String adSlotId);

    void setReadCacheCtrl(int ctrl);

    /**
     * Cache policies passed unchanged as the int argument of setReadCacheCtrl; the proxy does not
     * check that a value is one of these four.
     */
    interface IReadCacheControl {
        int CACHE_ONLY = 1;
        int HTTP_ONLY = 2;
        int CACHE_FIRST = 3;
        int HTTP_FIRST = 4;
    }

    class Proxy implements ICommonRequest {

        private static final String REMOTE_CLASS_NAME = "com.meizu.advertise.plugin.data.common.CommonRequest";

        /**
         * Read at each call by invokeRemote, so replacing it redirects later calls.
         */
        public Object remote;

        public static Class remoteClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).clazz();
        }

        public Proxy(Object remote) {
            this.remote = remote;
        }

        /**
         * Calls the plugin class's static no-argument newInstance with a null receiver; lookup or
         * construction errors are thrown to the caller.
         */
        public static Proxy newInstance() throws Exception {
            Object instance = Reflect.from(remoteClass().getClassLoader(), REMOTE_CLASS_NAME).method("newInstance").invoke(null);
            return new Proxy(instance);
        }

        /**
         * Unlike IAdTracker.Proxy, the method is found on remote's runtime class, so any class
         * declaring a method with this name and these parameter types works.
         */
        private Object invokeRemote(String name, Class[] parameterTypes, Object[] args) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name, parameterTypes)
                    .invoke(remote, args);
        }

        private Object invokeRemote(String name) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name)
                    .invoke(remote);
        }

        @Override
        public void setTimeout(int timeoutInMilliSeconds) {
            try {
                invokeRemote("setTimeout", new Class[]{int.class}, new Object[]{timeoutInMilliSeconds});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setCallback(ICommonRequestCallback callback) {
            try {
                // The parameter type must be the plugin's callback interface, so the host callback
                // is wrapped in a dynamic proxy implementing it; a null callback makes asRemote
                // return null, and null is then passed on.
                Class remoteClass = ICommonRequestCallback.Proxy.remoteClass();
                Object instance = new ICommonRequestCallback.Proxy(callback).asRemote();
                invokeRemote("setCallback",new Class[]{remoteClass},new Object[]{instance});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setBaseUrl(String baseUrl) {
            try {
                invokeRemote("setBaseUrl",new Class[]{String.class},new Object[]{baseUrl});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setPara(Map<String, String> params) {
            try {
                // Map.class is the declared parameter type, so the plugin method must take Map
                // itself, not a subtype.
                invokeRemote("setPara",new Class[]{Map.class},new Object[]{params});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void request() {
            try {
                // Sends no arguments, so only what the setters passed earlier reaches the remote
                // object.
                invokeRemote("request");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setRspClass(Class rspClass) {
            try {
                invokeRemote("setRspClass",new Class[]{Class.class},new Object[]{rspClass});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setDecodeClass(String decodeClass) {
            try {
                invokeRemote("setDecodeClass",new Class[]{String.class},new Object[]{decodeClass});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setCacheKey(String adUrl, String adSlotId) {
            try {
                invokeRemote("setCacheKey",new Class[]{String.class,String.class},new Object[]{adUrl,adSlotId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setReadCacheCtrl(int ctrl) {
            try {
                invokeRemote("setReadCacheCtrl",new Class[]{int.class},new Object[]{ctrl});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
