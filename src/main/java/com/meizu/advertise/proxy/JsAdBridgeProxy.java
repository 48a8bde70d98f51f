/*
 * Builds the JSON message for a JavaScript ad callback. It calls the plugin JsAdBridge's build
 * method through reflection, after converting the app-side AdData into the plugin's ad object. The
 * Class and Method are cached in static fields after the first lookup.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.log.AdLog;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class JsAdBridgeProxy {

    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.js.JsAdBridge";

    private static Class<?> sDelegateClass;
    private static Method sBuildMethod;

    private static Class<?> getDelegateClass() throws Exception {
        if (sDelegateClass == null) {
            sDelegateClass = AdManager.getClassLoader().loadClass(DELEGATE_CLASS_NAME);
        }
        return sDelegateClass;
    }

    /**
     * adDataClass only affects the first lookup; afterwards the cached Method is returned as is.
     */
    private static Method getBuildMethod(Class<?> adDataClass) throws Exception {
        if (sBuildMethod == null) {
            Method method = getDelegateClass().getDeclaredMethod("build",
                    String.class, adDataClass, String.class, String.class);
            method.setAccessible(true);
            sBuildMethod = method;
        }
        return sBuildMethod;
    }

    public static JSONObject build(String callbackId, AdData adData, String errMsg, String result) {
        try {
            Class<?> delegateAdDataClass = AdData.Proxy.getDelegateClass(AdManager.getClassLoader());
            Object delegateAdData = AdData.Proxy.getDelegate(adData);

            // invoke gets null as its target, so build is called as a static method. A null result
            // from the plugin is returned as null.
            return (JSONObject) getBuildMethod(delegateAdDataClass)
                    .invoke(null, callbackId, delegateAdData, errMsg, result);
        } catch (Exception e) {
            // On failure the error is only logged, and an empty JSONObject is returned instead.
            AdLog.e("build json object exception", e);
        }
        return new JSONObject();
    }

}
