/*
 * Reports the click, close and exposure of an interaction ad to the tracker and forwards nothing.
 * Each event is sent only when tracker is set and AdComponentManager does not list the slot as
 * untracked; otherwise it is dropped. Every call carries the constructor's ids and an empty
 * per-event tag.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IInteractionTrackAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

/**
 * ad listener for track event
 */
public final class InteractionTrackListener implements IInteractionTrackAdListener {
    private ISplashAdListener delegate = null;
    private String appId, sdkName, adSourceId, sourceExtra, extraInfo;
    private String slotId;
    private int adSource;
    /**
     * Public and may be set after construction. Events that arrive while it is null are lost, not
     * queued.
     */
    public TrackerSender tracker = null;

    public InteractionTrackListener(String appId, String slotId, int adSource, String sdkName, String adSourceId, String sourceExtra,String extraInfo) {
        this.appId = appId;
        this.adSource = adSource;
        this.sdkName = sdkName;
        this.adSourceId = adSourceId;
        this.slotId = slotId;
        this.sourceExtra = sourceExtra;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onAdClick() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            tracker.click(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
    }

    @Override
    public final void onAdClose() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            tracker.close(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
    }

    @Override
    public final void onExposure() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // Exposures are not de-duplicated here, unlike BannerListener, so repeated callbacks
            // give repeated tracker events.
            tracker.exposure(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
    }
}
