/*
 * Wraps an app's banner listener so each banner event is first reported to the tracker and then
 * forwarded. A tracker call is skipped when tracker is unset or when AdComponentManager marks the
 * slot as untracked, but the delegate is still called. The ids given to the constructor are sent
 * with every tracked event, and slotId is used only for the untracked check.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IBannerExpressView;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

/**
 * ad listener for track event
 */
public final class BannerListener implements IBannerAdListener {
    private String appId, sdkName, adSourceId, sourceExtra, extraInfo;
    private String slotId;
    private int adSource;
    /**
     * Public and set after construction. While it is null, no events are tracked.
     */
    public TrackerSender tracker = null;
    /**
     * Limits delegate.onExposure to the first exposure of this banner.
     */
    private boolean exposed;
    public IBannerAdListener delegate = null;

    public BannerListener(String appId, String slotId, int adSource, String sdkName, String adSourceId, String sourceExtra,String extraInfo) {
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
    public final void onAdDismissed() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // Banner events pass an empty string as the last argument, where FeedListener passes a
            // view hash.
            tracker.close(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
        if (delegate != null) {
            delegate.onAdDismissed();
        }
    }

    @Override
    public final void onAdLoaded(IBannerExpressView ad) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // A success reports code "200" and one ad. onError reports the SDK's code and zero
            // ads.
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"200","1");
        }
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }
    }

    @Override
    public final void onClick() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            tracker.click(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
        if (delegate != null) {
            delegate.onClick();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,String.valueOf(code),"0");
        }
        if (delegate != null) {
            delegate.onError(code, msg);
        }
    }

    @Override
    public final void onExposure() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            tracker.exposure(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"");
        }
        // The tracker records every exposure, but the delegate hears only the first. For example,
        // three exposures give three tracker events and one delegate call.
        if (delegate != null && !exposed) {
            exposed = true;
            delegate.onExposure();
        }
    }
}
