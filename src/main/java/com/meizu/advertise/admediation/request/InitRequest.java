/*
 * Holds the app id and the result callback for the app-config request. Its inner
 * AppConfigCallback, created per request through initRequest.new, is handed to the HTTP layer. It
 * turns a decoded AppConfigRsp into the SDK list for onSuccess or into an error for onError.
 */
package com.meizu.advertise.admediation.request;

import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.AppConfigRsp;
import com.meizu.advertise.admediation.bean.SdkInitConfig;
import com.meizu.advertise.admediation.exception.AdResponseException;

import java.util.List;

/**
 * init request
 */
public final class InitRequest {
    public String appId;
    /**
     * Package-private and may be null, in which case responses are only logged.
     */
    Callback<List<SdkInitConfig>> callback;

    public InitRequest(String appId, Callback<List<SdkInitConfig>> callback) {
        this.appId = appId;
        this.callback = callback;
    }

    /**
     * passes the app config response on to the request's callback
     */
    public final class AppConfigCallback extends ResponseCallback {
        @Override
        protected final void handleResult(Object result, boolean fromCache) {
            // Relies on the request's responseClass being AppConfigRsp. ResponseCallback has
            // already turned null results into errors.
            AppConfigRsp appConfigRsp = (AppConfigRsp) result;
            List<SdkInitConfig> value = appConfigRsp.getValue();
            AdMediationLogUtil.d("[init][http]rsp; fromCache = " + fromCache + " result = " + appConfigRsp.toString());
            if (callback != null) {
                // A response whose value is null reaches onError as an AdResponseException, never
                // onSuccess with null.
                if (value != null) {
                    callback.onSuccess(value);
                    return;
                }
                AdResponseException adResponseException = new AdResponseException("AppConfigRsp#getValue is null");
                callback.onError(adResponseException);
            }
        }

        @Override
        protected final void handleError(Throwable error, boolean fromCache) {
            AdMediationLogUtil.e("[init][http]rsp; fromCache = " + fromCache + " error msg " + (error == null ? null : error.getMessage()), error);

            if (callback != null) {
                // The error, possibly null, is passed on unchanged.
                callback.onError(error);
            }
        }
    }
}
