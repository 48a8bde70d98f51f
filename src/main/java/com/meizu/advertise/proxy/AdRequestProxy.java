/*
 * Gives callers a cancellable AdRequest over a plugin request handle, calling the handle's cancel
 * method by reflection. The plugin class and its cancel Method are loaded once and cached in
 * static fields.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdRequest;

import java.lang.reflect.Method;

public class AdRequestProxy implements AdRequest {

    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.data.IAdDataRequest";

    private static Class<?> sDelegateClass;
    private static Method sCancelMethod;

    private static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    private static Method getCancelMethod() throws Exception {
        if (sCancelMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("cancel");
            method.setAccessible(true);
            sCancelMethod = method;
        }
        return sCancelMethod;
    }

    private Object mIAdDataRequest;

    /**
     * Package-private, so only the loader proxies create it. They pass null when no plugin request
     * exists; cancel's reflective call then throws and is only reported to
     * AdManager.handleException.
     */
    AdRequestProxy(Object adDataRequest) {
        mIAdDataRequest = adDataRequest;
    }

    @Override
    public void cancel() {
        try {
            getCancelMethod().invoke(mIAdDataRequest);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

}
