/*
 * Wraps an app's reward-video listener for the load stage. Each load result or error is sent to
 * the tracker as a response event and then passed to delegate. Tracker calls are skipped when
 * tracker is null or the slot is untracked, and delegate calls are skipped only when delegate is
 * null.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IRewardVideo;
import com.meizu.advertise.admediation.base.component.reward.IRewardAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

/**
 * ad listener for track event
 */
public final class RewardListener implements IRewardAdListener {
    private String appId, sdkName, adSourceId, sourceExtra, extraInfo;
    private String slotId;
    private int adSource;
    public TrackerSender tracker = null;
    private boolean exposed;
    public IRewardAdListener delegate = null;

    public RewardListener(String appId, String slotId, int adSource, String sdkName, String adSourceId, String sourceExtra, String extraInfo) {
        this.appId = appId;
        this.adSource = adSource;
        this.sdkName = sdkName;
        this.adSourceId = adSourceId;
        this.slotId = slotId;
        this.sourceExtra = sourceExtra;
        this.extraInfo = extraInfo;
        exposed = false;
    }

    @Override
    public final void onAdLoaded(IRewardVideo ad) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // Success always reports one ad with code "200", since onAdLoaded receives a single
            // video.
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"200","1");
        }
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // The SDK's numeric error code becomes the response code string with zero ads; for
            // example, code 40001 gives "40001".
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,String.valueOf(code),"0");
        }
        if (delegate != null) {
            delegate.onError(code, msg);
        }
    }
}
