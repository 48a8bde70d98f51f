/*
 * Loads interaction ads by resolving the caller's code id through a SlotConfigRequest and handing
 * the resulting slot to the ad component named in it. The callback parses the configured size and
 * builds new parameters with the configured slot id. It gives the component loader two listeners
 * that share one TrackerSender and one generated request id: an InteractionTrackListener set on
 * the loader, and an InteractionListener passed with the load that forwards to the caller. No
 * download listener is attached, and the latest component loader is kept for release.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.api.IMediationInteractionLoader;
import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdListener;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdLoader;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.SlotConfigRequest;
import com.meizu.advertise.admediation.listener.InteractionListener;
import com.meizu.advertise.admediation.listener.InteractionTrackListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;
import com.meizu.advertise.admediation.util.RequestIdGenerator;

public final class InteractionLoader implements IMediationInteractionLoader {
    private final Activity activity;
    /**
     * Null until a configuration has arrived, and replaced by every later load.
     */
    private IInteractionAdLoader adLoader;

    public InteractionLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadInteractionAd(final IInteractionPara interactionPara, final IInteractionAdListener adListener) {
        Callback<Object> infoCallback = new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                // A null configuration ends the load without any callback to the caller.
                final SlotConfig slotConfig = (SlotConfig) param;
                if (slotConfig != null) {
                    try {
                        String cpAppId = slotConfig.getCpAppId();
                        String sdkName = slotConfig.getSdkName();
                        String sdkSlotId = slotConfig.getCpSlotId();
                        int apiType = slotConfig.getApiType();
                        String mzId = slotConfig.getMzId();
                        String mzAppId = slotConfig.getMzAppId();
                        // Empty or null size strings leave 0, while text that is not an integer
                        // throws NumberFormatException, reported through the catch as onError(-1,
                        // message).
                        int width = 0;
                        if (!TextUtils.isEmpty(slotConfig.getSlotWidth())) {
                            width = Integer.parseInt(slotConfig.getSlotWidth());
                        }
                        int height = 0;
                        if (!TextUtils.isEmpty(slotConfig.getSlotHeight())) {
                            height = Integer.parseInt(slotConfig.getSlotHeight());
                        }
                        // Shared by both listeners and the request event, which ties their
                        // tracking together.
                        String uniqueIdentifier = RequestIdGenerator.generate();
                        AdMediationLogUtil.d("[slot][dispatch]load feed with sdk:" + sdkName);
                        IAdComponent adComponent = AdComponentManager.getInstance().getComponent(sdkName);
                        // Size and code id come from the configuration, and interactionPara
                        // supplies only the code id used for the configuration request and the
                        // error logs.
                        IInteractionPara.Builder builder = new IInteractionPara.Builder()
                                .setAdViewWidth(width)
                                .setAdViewHeight(height)
                                .setCodeId(slotConfig.getCpSlotId());
                        IInteractionPara mPara = builder.build();
                        adLoader = adComponent.interactionAdLoader(activity);

                        TrackerSender dataTrackSender = new TrackerSender();
                        InteractionTrackListener interactionTrackListener =
                                new InteractionTrackListener(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        interactionTrackListener.tracker = dataTrackSender;
                        // Attached before loadInteractionAd so it is in place when the load
                        // begins; the caller's listener is not wired to it.
                        adLoader.setInteractionAdListener(interactionTrackListener);

                        InteractionListener interactionListener =
                                new InteractionListener(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        interactionListener.tracker = dataTrackSender;
                        interactionListener.delegate = adListener;
                        // The caller sees results only through this wrapper's delegate.
                        adLoader.loadInteractionAd(mPara, interactionListener);

                        // Trace request event.
                        if (!AdComponentManager.getInstance().isMeizuComponent(sdkName)) {
                            // Skipped for components flagged by isMeizuComponent, and the last
                            // argument is always "1" here.
                            dataTrackSender.adRequest(apiType, cpAppId, sdkSlotId, uniqueIdentifier, mzAppId, mzId, "1");
                        }
                    } catch (Throwable e) {
                        AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = " + interactionPara.getCodeId(), e);
                        if (adListener != null) {
                            adListener.onError(-1, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = " + interactionPara.getCodeId(), error);
                if (adListener != null) {
                    // A failed configuration request is reported as code -1, with an empty message
                    // when the error is null.
                    adListener.onError(-1, error != null ? error.getMessage() : "");
                }
            }
        };
        SlotConfigRequest infoRequest = new SlotConfigRequest(interactionPara.getCodeId(), infoCallback);
        infoRequest.execute();
    }

    @Override
    public void release() {
        // Only the loader from the latest load is released.
        if (adLoader != null) {
            adLoader.release();
        }
    }
}
