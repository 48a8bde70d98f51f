/*
 * Invocation handler that maps the plugin's single-ad listener callbacks onto a host AdResponse by
 * method name, as the one-ad counterpart of AdArrayDataListenerProxy. The plugin interface class
 * is loaded lazily and cached in a static field.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdResponse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AdDataListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.data.IAdDataListener";
    private static Class<?> sDelegateClass;
    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            ClassLoader adClassLoader = AdManager.getClassLoader();
            sDelegateClass = adClassLoader.loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private AdResponse mAdResponse;

    AdDataListenerProxy(AdResponse response) {
        mAdResponse = response;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A null response makes every callback a no-op that returns null, and unrecognised method
        // names also fall through to null.
        if (mAdResponse == null) return null;

        String methodName = method.getName();

        if ("onSuccess".equals(methodName)) {
            Object adDataObject = args[0];
            // The raw plugin ad object is wrapped first, so the host callback receives an
            // AdData.Proxy rather than the plugin object.
            AdData.Proxy adData = AdData.Proxy.newInstance(adDataObject);
            mAdResponse.onSuccess(adData);
        } else if ("onNoAd".equals(methodName)) {
            Long timeInMillis = (Long) args[0];
            mAdResponse.onNoAd(timeInMillis);
        } else if ("onFailure".equals(methodName)) {
            Exception exception = (Exception) args[1];
            mAdResponse.onFailure(exception.getMessage());
        }
        return null;
    }
}
