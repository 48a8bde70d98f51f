/*
 * Loads a banner by first fetching the slot configuration for the caller's code id, then
 * dispatching to the ad component named in that configuration. The asynchronous SlotConfigRequest
 * callback builds new banner parameters from the slot's own size and slot id and creates the
 * component's loader. It wraps the caller's listener in a BannerListener that shares one
 * TrackerSender and one request id with the download listener. The created loader is kept in a
 * field so release can free it, and each load replaces it.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.api.IMediationBannerLoader;
import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdListener;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdLoader;
import com.meizu.advertise.admediation.base.component.banner.IBannerPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.SlotConfigRequest;
import com.meizu.advertise.admediation.listener.BannerListener;
import com.meizu.advertise.admediation.listener.DownloadListener2;
import com.meizu.advertise.admediation.tracker.TrackerSender;
import com.meizu.advertise.admediation.util.RequestIdGenerator;

public final class BannerLoader implements IMediationBannerLoader {
    private final Activity activity;
    /**
     * Set only inside the config callback, so it stays null, and release does nothing, until a
     * configuration has arrived.
     */
    private IBannerAdLoader adLoader;

    public BannerLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadBannerAd(final IBannerPara bannerPara, final IBannerAdListener adListener) {
        Callback<Object> infoCallback = new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                // A null configuration ends the load silently, and the caller's listener gets
                // neither an ad nor an error.
                SlotConfig slotConfig = (SlotConfig) param;
                if (slotConfig != null) {
                    try {
                        String cpAppId = slotConfig.getCpAppId();
                        String sdkName = slotConfig.getSdkName();
                        String sdkSlotId = slotConfig.getCpSlotId();
                        int apiType = slotConfig.getApiType();
                        String mzId = slotConfig.getMzId();
                        String mzAppId = slotConfig.getMzAppId();
                        // For the size strings from the slot config, an empty or null value yields
                        // 0. A non-numeric value such as "320px" throws NumberFormatException,
                        // which the catch below reports as onError(-1, message).
                        int width = 0;
                        if (!TextUtils.isEmpty(slotConfig.getSlotWidth())) {
                            width = Integer.parseInt(slotConfig.getSlotWidth());
                        }
                        int height = 0;
                        if (!TextUtils.isEmpty(slotConfig.getSlotHeight())) {
                            height = Integer.parseInt(slotConfig.getSlotHeight());
                        }
                        // One id per load, handed to the banner listener, the download listener
                        // and the request event so all of them can be matched.
                        String uniqueIdentifier = RequestIdGenerator.generate();
                        AdMediationLogUtil.d("[slot][dispatch]load feed with sdk:" + sdkName);
                        // Should this return null, the bannerAdLoader call below throws
                        // NullPointerException, which the catch turns into an error callback.
                        IAdComponent adComponent = AdComponentManager.getInstance().getComponent(sdkName);

                        // The caller's bannerPara matters only for the configuration request. The
                        // size and slot id sent to the SDK come from the configuration, so width
                        // "640" and height "100" become 640 and 100.
                        IBannerPara.Builder builder = new IBannerPara.Builder()
                                .setAdViewWidth(width)
                                .setAdViewHeight(height)
                                .setCodeId(slotConfig.getCpSlotId());
                        IBannerPara mPara = builder.build();
                        adLoader = adComponent.bannerAdLoader(activity);

                        TrackerSender dataTrackSender = new TrackerSender();
                        BannerListener bannerAdWrapper =
                                new BannerListener(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        bannerAdWrapper.tracker = dataTrackSender;
                        bannerAdWrapper.delegate = adListener;
                        // The load starts before the request event is sent and before the download
                        // listener is attached.
                        adLoader.loadBannerAd(mPara, bannerAdWrapper);


                        // Trace request event.
                        if (!AdComponentManager.getInstance().isMeizuComponent(sdkName)) {
                            // Sent only for components not flagged by isMeizuComponent, with the
                            // last argument fixed at "1" where the feed loader passes its
                            // configured ad size.
                            dataTrackSender.adRequest(apiType, cpAppId, sdkSlotId, uniqueIdentifier, mzAppId, mzId, "1");
                        }

                        DownloadListener2 downloadListener = new DownloadListener2(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        downloadListener.tracker = dataTrackSender;

                        adLoader.setDownloadAdListener(downloadListener);
                    } catch (Throwable e) {
                        AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = " + bannerPara.getCodeId(), e);
                        if (adListener != null) {
                            adListener.onError(-1, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed configuration request also reports code -1, and a null error gives an
                // empty message.
                AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = " + bannerPara.getCodeId(), error);
                if (adListener != null) {
                    adListener.onError(-1, error != null ? error.getMessage() : "");
                }
            }
        };
        SlotConfigRequest infoRequest = new SlotConfigRequest(bannerPara.getCodeId(), infoCallback);
        infoRequest.execute();
    }

    @Override
    public void release() {
        // Frees only the most recent component loader, so a loader replaced by a second load is
        // not released here.
        if (adLoader != null) {
            adLoader.release();
        }
    }
}
