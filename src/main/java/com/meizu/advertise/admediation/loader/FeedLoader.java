/*
 * Loads native feed ads in two stages: a SlotConfigRequest resolves the caller's code id to a slot
 * configuration, and its callback then drives the ad component named there. The callback copies
 * the caller's width, replaces the code id with the configured slot id and adds the configured ad
 * size. It wires three listeners to one TrackerSender and one generated request id: a FeedListener
 * forwarding to the caller, a download listener and a video forwarder. release frees the component
 * loader from the latest load.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.api.IMediationFeedLoader;
import com.meizu.advertise.admediation.base.component.IAdComponent;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdListener;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdLoader;
import com.meizu.advertise.admediation.base.component.feed.IFeedPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.request.Callback;
import com.meizu.advertise.admediation.request.SlotConfigRequest;
import com.meizu.advertise.admediation.listener.DownloadListener2;
import com.meizu.advertise.admediation.listener.FeedListener;
import com.meizu.advertise.admediation.listener.VideoAdForwarder;
import com.meizu.advertise.admediation.tracker.TrackerSender;
import com.meizu.advertise.admediation.util.RequestIdGenerator;

public final class FeedLoader implements IMediationFeedLoader {
    private final Activity activity;

    /**
     * Assigned in the config callback, so it is null until then and overwritten by each later
     * load.
     */
    private IFeedAdLoader adLoader;

    public FeedLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadFeedAd(final IFeedPara feedPara, final IFeedAdListener adListener) {
        Callback<Object> infoCallback = new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                // With a null configuration nothing further happens and the caller is not
                // notified.
                final SlotConfig slotConfig = (SlotConfig) param;
                if (slotConfig != null) {
                    try {
                        String cpAppId = slotConfig.getCpAppId();
                        String sdkName = slotConfig.getSdkName();
                        String sdkSlotId = slotConfig.getCpSlotId();
                        int apiType = slotConfig.getApiType();
                        String mzId = slotConfig.getMzId();
                        String mzAppId = slotConfig.getMzAppId();
                        // The ad size from the slot config goes both into the SDK parameters and,
                        // as text, into the request event.
                        int adSize = slotConfig.getAdSizeSetting();
                        String uniqueIdentifier = RequestIdGenerator.generate();
                        AdMediationLogUtil.d("[slot][dispatch]load feed with sdk:" + sdkName);
                        IAdComponent adComponent = AdComponentManager.getInstance().getComponent(sdkName);

                        // Only the width comes from the caller, and the code id given to the SDK
                        // is the configured slot id, not feedPara's code id.
                        IFeedPara.Builder builder = new IFeedPara.Builder()
                                .setAdViewWidth(feedPara.getAdViewWidth())
                                .setCodeId(slotConfig.getCpSlotId())
                                .setAdSize(adSize);
                        IFeedPara mPara = builder.build();
                        // If getComponent returned null, this line throws NullPointerException and
                        // the catch block reports it as an error.
                        adLoader = adComponent.feedAdLoader(activity);

                        TrackerSender dataTrackSender = new TrackerSender();
                        FeedListener feedAdListener =
                                new FeedListener(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        feedAdListener.tracker = dataTrackSender;
                        feedAdListener.delegate = adListener;
                        // The load starts before the download and video listeners below are
                        // attached.
                        adLoader.loadFeedAd(mPara, feedAdListener);

                        // Trace request event.
                        if (!AdComponentManager.getInstance().isMeizuComponent(sdkName)) {
                            // Sent only for components not flagged by isMeizuComponent, so for an
                            // ad size of 3 the last argument is "3".
                            dataTrackSender.adRequest(apiType, cpAppId, sdkSlotId, uniqueIdentifier, mzAppId, mzId,
                                    String.valueOf(adSize));
                        }

                        DownloadListener2 downloadListener = new DownloadListener2(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId, mzAppId, mzId);
                        downloadListener.tracker = dataTrackSender;
                        adLoader.setDownloadAdListener(downloadListener);


                        // Video events go through a forwarder carrying the same ids and tracker,
                        // so they join the same request in tracking.
                        VideoAdForwarder videoAdForwarder =
                                new VideoAdForwarder(uniqueIdentifier, sdkName, apiType, cpAppId, sdkSlotId,
                                        mzAppId, mzId);
                        videoAdForwarder.trackingSender = dataTrackSender;
                        adLoader.setVideoAdListener(videoAdForwarder);
                    } catch (Throwable e) {
                        AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = "
                                + feedPara.getCodeId(), e);
                        if (adListener != null) {
                            adListener.onError(-1, e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                AdMediationLogUtil.e("[slot][dispatch]load feed error: codeId = "
                        + feedPara.getCodeId(), error);

                // A failed configuration request reports code -1, with an empty message when the
                // error itself is null.
                if (adListener != null) {
                    adListener.onError(-1, error != null ? error.getMessage() : "");
                }
            }
        };
        SlotConfigRequest infoRequest = new SlotConfigRequest(feedPara.getCodeId(), infoCallback);
        infoRequest.execute();
    }

    @Override
    public void release() {
        // Releases the loader of the latest load only.
        if (adLoader != null) {
            adLoader.release();
        }
    }
}
