/*
 * Fetches the app's ad configuration and initializes each third-party ad SDK it lists, at most
 * once per process after a successful run. loadAndInitAdSdks sends a cache-first request keyed by
 * the app id. InitRequest.AppConfigCallback unwraps the response and passes the SDK list to the
 * local callback. That callback builds a per-SDK config and initializes each component through
 * AdComponentManager. Two static flags, shared between the method and its callback, block a second
 * request while one is in flight or after success.
 */
package com.meizu.advertise.admediation.init;

import android.content.Context;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IAdSdkConfig;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.AppConfigRsp;
import com.meizu.advertise.admediation.bean.SdkInitConfig;
import com.meizu.advertise.admediation.request2.ApiRequest;
import com.meizu.advertise.admediation.request2.CachePolicy;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.InitRequest;

import java.util.List;

/**
 * initializer for third-party ad sdks
 */
public final class SdkInitializer {
    /**
     * Volatile so that writes made in the response callback, outside the synchronized method, are
     * seen by later calls.
     */
    static volatile boolean initializing = false, initialized = false;

    public synchronized static void loadAndInitAdSdks(IAdSdkConfig sdkConfig, Context appContext) {
        if (initialized) {
            return;
        }

        if (initializing) {
            return;
        }

        // Set before the request goes out, so a call arriving before the response returns early.
        // Both callback paths clear it, which allows a retry after a failure.
        initializing = true;

        AdMediationLogUtil.d("[init][api] loadAndInit3rdAdSdk");

        Callback<List<SdkInitConfig>> initSdk = new Callback<List<SdkInitConfig>>() {
            @Override
            public void onSuccess(List<SdkInitConfig> sdkInitConfigs) {
                // Null data leaves initialized false, so a later call sends the request again.
                if (sdkInitConfigs == null) {
                    AdMediationLogUtil.d("[init][dispatch]initsdk error: data is null ");
                } else {
                    IAdSdkConfig originalSdkConfig = sdkConfig;

                    for (SdkInitConfig sdkInitConfig : sdkInitConfigs) {
                        String sdkName = sdkInitConfig.getSdkName();
                        String cpAppId = sdkInitConfig.getCpAppId();
                        String cpAppName = sdkInitConfig.getCpAppName();

                        // Each SDK gets a copy of the caller's config carrying its own app id and
                        // app name from the response.
                        IAdSdkConfig adSdkConfig = new IAdSdkConfig.Builder(originalSdkConfig)
                                .setAppId(cpAppId)
                                .setAppName(cpAppName)
                                .build();

                        // A failure in one SDK is logged and the loop moves on. initialized is
                        // still set to true afterwards.
                        try {
                            AdMediationLogUtil.d("[init][dispatch]initsdk with config begin: " + sdkInitConfig);

                            AdComponentManager adComponentManager = AdComponentManager.getInstance();

                            adComponentManager.getComponent(sdkName).init(appContext, adSdkConfig);
                            // Reached only when getComponent and init did not throw.
                            adComponentManager.refreshSupportedKeys();
                        } catch (Throwable th) {
                            AdMediationLogUtil.e("[init][dispatch] init sdk error", th);
                        }
                    }

                    initialized = true;
                }

                initializing = false;
            }

            @Override
            public void onError(Throwable t) {
                AdMediationLogUtil.d("[init][dispatch]initsdk error: ");
                initializing = false;
            }
        };

        // request the app config
        InitRequest initRequest = new InitRequest(sdkConfig.getAppId(), initSdk);

        ApiRequest apiRequest = new ApiRequest();

        apiRequest.baseUrl = "https://api.example/sdk/pb/reqAppConfig";
        apiRequest.setCacheKey("pb_app_config", null);
        apiRequest.responseClass = AppConfigRsp.class;
        apiRequest.decodeClass = "com.meizu.advertise.plugin.data.common.deserializer.AppConfigDeserializer";
        apiRequest.addParam("mzAppId", initRequest.appId);
        apiRequest.cachePolicy = CachePolicy.CACHE_FIRST;
        // This inner-class callback is bound to initRequest, so the decoded AppConfigRsp reaches
        // initSdk above.
        apiRequest.callback = initRequest.new AppConfigCallback();

        apiRequest.send();

        AdMediationLogUtil.d("[init][http]request sent; appId=" + initRequest.appId);
    }
}
