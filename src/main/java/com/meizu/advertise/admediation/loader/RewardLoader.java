/*
 * Loads reward videos by first asking SlotConfigRequest for the slot configuration of the caller's
 * code id, then using the ad component named in it. The callback builds parameters holding only
 * the configured slot id and attaches a download listener and a RewardTrackListener to the
 * component loader. It then starts the load with a RewardListener that forwards to the caller. All
 * three listeners share one TrackerSender and one generated request id, and the component loader
 * is kept for release.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.api.IMediationRewardLoader;
import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdListener;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdLoader;
import com.meizu.advertise.admediation.base.component.reward.IRewardPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.SlotConfigRequest;
import com.meizu.advertise.admediation.listener.DownloadListener2;
import com.meizu.advertise.admediation.listener.RewardListener;
import com.meizu.advertise.admediation.listener.RewardTrackListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;
import com.meizu.advertise.admediation.util.RequestIdGenerator;

public final class RewardLoader implements IMediationRewardLoader {
    private final Activity activity;

    /**
     * Set inside the config callback, so it is null before the first configuration arrives and
     * release is then a no-op.
     */
    private IRewardAdLoader adLoader;

    public RewardLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadRewardVideoAd(final IRewardPara rewardPara, final IRewardAdListener adListener) {
        Callback<Object> infoCallback = new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                // When the configuration is null, neither an ad nor an error reaches the caller.
                SlotConfig slotConfig = (SlotConfig) param;
                if (slotConfig != null) {
                    try {
                        String cpAppId = slotConfig.getCpAppId();
                        String sdkName = slotConfig.getSdkName();
                        String sdkSlotId = slotConfig.getCpSlotId();
                        int apiType = slotConfig.getApiType();
                        String mzId = slotConfig.getMzId();
                        String mzAppId = slotConfig.getMzAppId();

                        // Generated per load and passed to every listener and the request event so
                        // tracking can join them.
                        String uniqueIdentifier = RequestIdGenerator.generate();
                        AdMediationLogUtil.d("[slot][dispatch]load feed with sdk:" + sdkName);
                        IAdComponent adComponent = AdComponentManager.getInstance().getComponent(sdkName);

                        // Only the code id is set, and rewardPara contributes just the id used to
                        // fetch the configuration.
                        IRewardPara.Builder builder = new IRewardPara.Builder()
                                .setCodeId(slotConfig.getCpSlotId());
                        IRewardPara mPara = builder.build();
                        // A null component from getComponent would throw here, landing in the
                        // catch block as an error callback.
                        adLoader = adComponent.rewardAdLoader(activity);

                        TrackerSender dataTrackSender = new TrackerSender();
                        // To monitor download event.
                        DownloadListener2 downloadListener = new DownloadListener2(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        downloadListener.tracker = dataTrackSender;
                        // Both tracking listeners are attached before loadRewardVideoAd, so they
                        // are in place when loading begins.
                        adLoader.setDownloadAdListener(downloadListener);

                        RewardTrackListener rewardTrackListener = new RewardTrackListener(uniqueIdentifier,
                                sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        rewardTrackListener.tracker = dataTrackSender;
                        adLoader.setRewardTrackAdListener(rewardTrackListener);

                        RewardListener rewardAdListener = new RewardListener(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        rewardAdListener.tracker = dataTrackSender;
                        // The caller's listener is reached only through this wrapper.
                        rewardAdListener.delegate = adListener;
                        adLoader.loadRewardVideoAd(mPara, rewardAdListener);

                        // Trace request event.
                        if (!AdComponentManager.getInstance().isMeizuComponent(sdkName)) {
                            // Skipped for components flagged by isMeizuComponent, and sent after
                            // the load call with a fixed "1" as the last argument.
                            dataTrackSender.adRequest(apiType, cpAppId, sdkSlotId, uniqueIdentifier, mzAppId, mzId, "1");
                        }
                    } catch (Throwable e) {
                        AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = "
                                + rewardPara.getCodeId(), e);
                        if (adListener != null) {
                            adListener.onError(-1, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = " + rewardPara.getCodeId(), error);
                if (adListener != null) {
                    // A failed configuration request reports code -1, with an empty message if the
                    // error is null.
                    adListener.onError(-1, error != null ? error.getMessage() : "");
                }
            }
        };
        SlotConfigRequest infoRequest = new SlotConfigRequest(rewardPara.getCodeId(), infoCallback);
        infoRequest.execute();
    }

    @Override
    public void release() {
        // Frees only the loader from the most recent load.
        if (adLoader != null) {
            adLoader.release();
        }
    }
}
