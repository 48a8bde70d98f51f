/*
 * Invocation handler that turns callbacks from the plugin's array ad listener interface into calls
 * on a host AdArrayResponse, dispatching on the method name. getDelegateClass loads that interface
 * once through AdManager's class loader and caches it in a static field.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AdArrayDataListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.data.IAdArrayDataListener";
    private static Class<?> sDelegateClass;
    static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            ClassLoader adClassLoader = AdManager.getClassLoader();
            sDelegateClass = adClassLoader.loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private AdArrayResponse mAdResponse;

    AdArrayDataListenerProxy(AdArrayResponse response) {
        mAdResponse = response;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With no response set, every callback is swallowed and returns null.
        if (mAdResponse == null) return null;

        String methodName = method.getName();

        if ("onSuccess".equals(methodName)) {
            // The plugin passes an object array, and each element is wrapped in order: three
            // plugin ads yield a three-element AdData.Proxy array with matching indices.
            Object[] adList = (Object[]) args[0];
            AdData.Proxy[] adDataArray = new AdData.Proxy[adList.length];
            for (int i = 0; i < adDataArray.length; i++) {
                adDataArray[i] = AdData.Proxy.newInstance(adList[i]);
            }
            mAdResponse.onSuccess(adDataArray);
        } else if ("onNoAd".equals(methodName)) {
            Long timeInMillis = (Long) args[0];
            mAdResponse.onNoAd(timeInMillis);
        } else if ("onFailure".equals(methodName)) {
            // The exception is the second argument and only its message reaches the host; the
            // first argument is ignored.
            Exception exception = (Exception) args[1];
            mAdResponse.onFailure(exception.getMessage());
        }
        return null;
    }
}
