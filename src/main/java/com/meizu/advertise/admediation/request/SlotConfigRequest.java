/*
 * Fetches the configuration for one ad slot and delivers it through a Callback. execute builds a
 * request cached per slot id, tells the server which SDKs are supported, and installs an anonymous
 * ResponseCallback. That callback accepts only responses with code 0 and a non-null value; every
 * other outcome becomes onError. Each call to execute sends a new request.
 */
package com.meizu.advertise.admediation.request;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.bean.SlotConfigRsp;
import com.meizu.advertise.admediation.exception.AdResponseException;
import com.meizu.advertise.admediation.request2.ApiRequest;

/**
 * slot conf request
 */
public final class SlotConfigRequest {
    private final String mzId;

    /**
     * Accepts any supertype callback of SlotConfig and may be null, in which case results are only
     * logged.
     */
    final Callback<? super SlotConfig> callback;

    public SlotConfigRequest(String mzId, Callback<? super SlotConfig> callback) {
        this.mzId = mzId;
        this.callback = callback;
    }

    public final void execute() {
        // Read at send time, so the list reflects whatever SDK keys AdComponentManager holds when
        // execute runs.
        String joinedKeys = AdComponentManager.getInstance().joinedKeys;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.baseUrl = "https://api.example/sdk/pb/reqSlotConfig";
        // The slot id is the cache sub-key, so each slot's config is cached separately.
        apiRequest.setCacheKey("pb_slot_config", mzId);
        apiRequest.responseClass = SlotConfigRsp.class;
        apiRequest.decodeClass = "com.meizu.advertise.plugin.data.common.deserializer.SlotConfigDeserializer";
        apiRequest.addParam("mzId", mzId);
        apiRequest.addParam("supportSdkList", joinedKeys);
        // A 300 ms timeout. No cache policy is set here, unlike the app-config request.
        apiRequest.timeoutMs = 300;
        apiRequest.callback = new ResponseCallback() {
            @Override
            protected final void handleResult(Object result, boolean fromCache) {
                SlotConfigRsp slotConfigRsp = (SlotConfigRsp) result;
                SlotConfig value = slotConfigRsp.getValue();

                AdMediationLogUtil.d("[slot][http] fromCache = " + fromCache + "; result = " + slotConfigRsp.toString());

                if (callback != null) {
                    // A nonzero code wins over a present value; for example, code 5 gives "errcode
                    // 5" even when data came back.
                    if (slotConfigRsp.getCode() == 0) {
                        if (value != null) {
                            callback.onSuccess(value);
                            return;
                        }
                        // Code 0 with no value is also treated as an error.
                        AdResponseException adResponseException = new AdResponseException("SlotConfigRsp#getValue is null");
                        callback.onError(adResponseException);
                    } else {
                        AdResponseException adResponseException = new AdResponseException("errcode " + slotConfigRsp.getCode());
                        callback.onError(adResponseException);
                    }
                }
            }

            @Override
            protected final void handleError(Throwable error, boolean fromCache) {
                AdMediationLogUtil.e("[slot][http] fromCache = " + fromCache + "; error msg = " + (error == null ? null : error.getMessage()), error);

                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        apiRequest.send();

        AdMediationLogUtil.d("[slot][http]request sent; mzid=" + mzId);
    }
}
