/*
 * Dispatches the plugin's feed-listener callbacks by method name to a MzFeedAdListener, in the
 * same way as MzAdDatasListenerProxy. Plugin AdData objects are wrapped in AdData.Proxy, and
 * failures reach the client as the exception's message.
 */
package com.meizu.advertise.proxy;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.MzFeedAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@SuppressWarnings("unused")
class MzFeedAdListenerProxy implements InvocationHandler {

    private static final String DELEGATE_CLASS_NAME
            = "com.meizu.advertise.plugin.data.IMzAdFeedListener";

    private static Class<?> sDelegateClass;

    /**
     * When this is null, every callback returns null without forwarding.
     */
    private MzFeedAdListener mAdResponse;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (mAdResponse == null)
            return null;
        String methodName = method.getName();
        if ("onSuccess".equals(methodName)) {
            Object[] delegates = (Object[]) args[0];
            AdData.Proxy[] adDatas = new AdData.Proxy[delegates.length];
            for (int i = 0; i < adDatas.length; i++) {
                adDatas[i] = AdData.Proxy.newInstance(delegates[i]);
            }
            mAdResponse.onSuccess(adDatas);
        } else if ("onNoAd".equals(methodName)) {
            // The cast unboxes a Long, so any other boxed type throws ClassCastException.
            long cacheAdCount = (long) args[0];
            mAdResponse.onNoAd(cacheAdCount);
        } else if ("onFailure".equals(methodName)) {
            // As in the ad-data handler, the second argument carries the exception, and only its
            // message is forwarded.
            Exception e = (Exception) args[1];
            mAdResponse.onFailure(e.getMessage());
        }
        return null;
    }
}
