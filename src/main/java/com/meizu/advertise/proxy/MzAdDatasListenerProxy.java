/*
 * Adapts the plugin's ad-data callback interface to the public MzAdDatasListener. It acts as the
 * InvocationHandler of a dynamic proxy for that interface and dispatches each call by method name.
 * Plugin AdData objects are wrapped in AdData.Proxy before they reach the client.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.MzAdDatasListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class MzAdDatasListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.data.IMzAdDatasListener";

    private static Class<?> sDelegateClass;

    /**
     * Loaded in the plugin class loader so callers can build a Proxy that plugin code accepts as
     * its listener type.
     */
    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private MzAdDatasListener mAdResponse;

    MzAdDatasListenerProxy(MzAdDatasListener adResponse) {
        this.mAdResponse = adResponse;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With no client listener every callback is dropped.
        if (mAdResponse == null)
            return null;
        String methodName = method.getName();
        if ("onSuccess".equals(methodName)) {
            // The first argument is an array of plugin AdData objects, wrapped one for one, so an
            // empty array yields an empty wrapper array.
            Object[] delegates = (Object[]) args[0];
            AdData.Proxy[] adDatas = new AdData.Proxy[delegates.length];
            for (int i = 0; i < adDatas.length; i++) {
                adDatas[i] = AdData.Proxy.newInstance(delegates[i]);
            }
            mAdResponse.onSuccess(adDatas);
        } else if ("onNoAd".equals(methodName)) {
            long errorCode = (long) args[0];
            mAdResponse.onNoAd(errorCode);
        } else if ("onFailure".equals(methodName)) {
            // The exception is the second argument, and only its message is passed to the client.
            Exception e = (Exception) args[1];
            mAdResponse.onFailure(e.getMessage());
        }
        return null;
    }
}
