/*
 * Loads a splash ad into the given container by resolving the caller's code id through a
 * SlotConfigRequest and handing the slot to the ad component named in the configuration. The
 * callback builds splash parameters from the configured slot id and the optional timeout. It then
 * starts the component loader with a SplashAdForwarder that forwards to the caller, followed by
 * the request event and a download listener, all sharing one TrackerSender and one generated
 * request id. setTimeOut may be called before loadSplashAd, and the latest component loader is
 * kept for release.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.api.IMediationSplashLoader;
import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdLoader;
import com.meizu.advertise.admediation.base.component.splash.ISplashPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.SlotConfigRequest;
import com.meizu.advertise.admediation.listener.DownloadListener2;
import com.meizu.advertise.admediation.listener.SplashAdForwarder;
import com.meizu.advertise.admediation.tracker.TrackerSender;
import com.meizu.advertise.admediation.util.RequestIdGenerator;

public final class SplashLoader implements IMediationSplashLoader {
    private final Activity activity;
    private final ViewGroup viewGroup;
    private ISplashAdLoader adLoader;
    /**
     * In milliseconds; the default of 0 means no timeout is passed and the parameter builder keeps
     * its own.
     */
    private int timeout;

    public SplashLoader(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.viewGroup = viewGroup;
    }

    @Override
    public void setTimeOut(int millis) {
        // Read when the configuration arrives, not when loadSplashAd is called, so a value set
        // after the load request but before the callback still applies.
        this.timeout = millis;
    }

    @Override
    public void loadSplashAd(final String codeId, final ISplashAdListener adListener) {
        Callback<Object> infoCallback = new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                // A null configuration stops the load with no callback to the caller.
                SlotConfig slotConfig = (SlotConfig) param;
                if (slotConfig != null) {
                    // These reads sit outside the try block, so only failures from the component
                    // lookup onward are turned into error callbacks.
                    String cpAppId = slotConfig.getCpAppId();
                    String sdkName = slotConfig.getSdkName();
                    String sdkSlotId = slotConfig.getCpSlotId();
                    String mzId = slotConfig.getMzId();
                    String mzAppId = slotConfig.getMzAppId();
                    String uniqueIdentifier = RequestIdGenerator.generate();
                    int apiType = slotConfig.getApiType();

                    try {
                        AdMediationLogUtil.d("[slot][dispatch]load splash with sdk:" + sdkName);
                        IAdComponent adComponent = AdComponentManager.getInstance().getComponent(sdkName);
                        ISplashPara.Builder builder = new ISplashPara.Builder();
                        builder.setCodeId(sdkSlotId);
                        // For example, setTimeOut(3000) puts 3000 into the parameters, but with no
                        // call the field stays 0 and setTimeout is skipped.
                        if (timeout != 0) {
                            builder.setTimeout(timeout);
                        }
                        ISplashPara mPara = builder.build();
                        // A null component from getComponent would throw here and reach the catch
                        // block.
                        adLoader = adComponent.splashLoader(activity, viewGroup);

                        TrackerSender dataTrackSender = new TrackerSender();
                        SplashAdForwarder splashAdForwarder =
                                new SplashAdForwarder(uniqueIdentifier, sdkName, apiType,
                                        cpAppId, sdkSlotId, mzAppId, mzId);
                        splashAdForwarder.trackingSender = dataTrackSender;
                        splashAdForwarder.delegate = adListener;
                        // The load starts before the request event is sent and the download
                        // listener is attached.
                        adLoader.loadSplashAd(mPara, splashAdForwarder);

                        // Trace request event.
                        if (!AdComponentManager.getInstance().isMeizuComponent(sdkName)) {
                            // Skipped for components flagged by isMeizuComponent.
                            dataTrackSender.adRequest(apiType, cpAppId, sdkSlotId, uniqueIdentifier, mzAppId, mzId, "1");
                        }

                        // To monitor download event.
                        DownloadListener2 downloadListener = new DownloadListener2(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        downloadListener.tracker = dataTrackSender;
                        adLoader.setDownloadAdListener(downloadListener);
                    } catch (Throwable e) {
                        // Failures after the config arrived report code -1 with the exception's
                        // message.
                        AdMediationLogUtil.e("[slot][dispatch]load splash error: codeId = " + codeId, e);
                        if (adListener != null) {
                            adListener.onError(-1, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                AdMediationLogUtil.e("[slot][dispatch]load splash error: codeId = " + codeId, error);

                if (adListener != null) {
                    // A failed configuration request reports code -1, with an empty message when
                    // the error is null.
                    adListener.onError(-1, error != null ? error.getMessage() : "");
                }
            }
        };
        SlotConfigRequest infoRequest = new SlotConfigRequest(codeId, infoCallback);
        infoRequest.execute();
    }

    @Override
    public void release() {
        if (adLoader != null) {
            // Releases the loader of the most recent load only.
            adLoader.release();
        }
    }
}
