/*
 * Collects request settings in public fields and a parameter map; send then copies them onto an
 * ICommonRequest implementation and starts the request. Results and errors arrive through
 * callback.
 */
package com.meizu.advertise.admediation.request2;

import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.ICommonRequest;

import java.util.HashMap;
import java.util.Map;

public final class ApiRequest {

    private ICommonRequest requestImpl;

    private Map<String, String> params = new HashMap<String, String>();
    private String cacheKey;
    private String cacheSubKey;

    public String decodeClass;
    public String baseUrl;
    public ResponseCallback callback;
    /**
     * A negative value means no timeout is set, leaving the implementation's own default.
     */
    public int timeoutMs = -1;
    public CachePolicy cachePolicy = CachePolicy.HTTP_FIRST;
    public Class<?> responseClass;

    public ApiRequest() {
        try {
            // On failure requestImpl stays null, and send reports the problem through callback
            // instead of throwing.
            requestImpl = ICommonRequest.Proxy.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdMediationLogUtil.e("requester<init> error", e);
            requestImpl = null;
        }
    }

    public final void send() {
        if (requestImpl == null) {
            // callback must already be set, because this error is delivered to it.
            callback.onError(new IllegalStateException("request impl instance failed"));
            return;
        }

        requestImpl.setBaseUrl(baseUrl);
        requestImpl.setCallback(callback);
        requestImpl.setPara(params);
        requestImpl.setRspClass(responseClass);
        requestImpl.setDecodeClass(decodeClass);
        if (timeoutMs >= 0) {
            requestImpl.setTimeout(timeoutMs);
        }

        // Passed even when setCacheKey was never called, in which case both keys are null.
        requestImpl.setCacheKey(cacheKey, cacheSubKey);
        if (cachePolicy != null) {
            requestImpl.setReadCacheCtrl(cachePolicy.value);
        }

        requestImpl.request();
    }

    public final void addParam(String key, String value) {
        // A repeated key replaces the earlier value.
        params.put(key, value);
    }

    public final void setCacheKey(String key, String subKey) {
        cacheKey = key;
        cacheSubKey = subKey;
    }

}
