/*
 * Wraps an app's feed listener, reporting each feed event to the tracker before forwarding it.
 * View-based events tag the tracker call with the view's hash code, so events from several ads in
 * one load can be told apart. Tracking is skipped when tracker is unset or the slot is untracked,
 * while forwarding depends only on delegate. shownViews remembers which views have already had
 * their exposure forwarded.
 */
package com.meizu.advertise.admediation.listener;

import android.view.View;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IFeedExpressView;
import com.meizu.advertise.admediation.base.component.feed.IFeedAdListener;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.admediation.tracker.TrackerSender;

import java.util.HashMap;
import java.util.List;

/**
 * ad listener for track event
 */
public final class FeedListener implements IFeedAdListener {

    /**
     * Keys are views already passed to delegate.onExposure, and the values are unused
     * placeholders. Lookups use each view's equals and hashCode.
     */
    HashMap<View, Integer> shownViews;
    private String appId, sdkName, adSourceId, sourceExtra, extraInfo;
    private String slotId;
    private int adSource;
    public TrackerSender tracker = null;
    public IFeedAdListener delegate = null;

    public FeedListener(String appId, String slotId, int adSource, String sdkName, String adSourceId, String sourceExtra,String extraInfo) {
        this.appId = appId;
        this.adSource = adSource;
        this.sdkName = sdkName;
        this.adSourceId = adSourceId;
        this.slotId = slotId;
        this.sourceExtra = sourceExtra;
        this.extraInfo = extraInfo;
        shownViews = new HashMap<>();
    }

    @Override
    public final void onAdDismissed(View view) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            AdMediationLogUtil.d("view hascode:" + view.hashCode());
            // The hash code, as a decimal string, is the per-view tag in the last argument. The
            // same view gives the same tag for close, click and exposure.
            tracker.close(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,view.hashCode()+"");
        }
        if (delegate != null) {
            delegate.onAdDismissed(view);
        }
    }

    @Override
    public final void onAdLoaded(List<IFeedExpressView> ad) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // The ad count is the list size; for example, three views give "3" with code "200".
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,"200",String.valueOf(ad.size()));
        }
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }
    }

    @Override
    public final void onClick(View view) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            AdMediationLogUtil.d("view hascode:" + view.hashCode());
            tracker.click(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,view.hashCode()+"");
        }
        if (delegate != null) {
            delegate.onClick(view);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            // On error the SDK's code becomes the response code string and the count is "0".
            tracker.adResponse(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,String.valueOf(code),"0");
        }
        if (delegate != null) {
            delegate.onError(code, msg);
        }
    }

    @Override
    public final void onExposure(View view) {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            AdMediationLogUtil.d("view hascode:" + view.hashCode());
            tracker.exposure(adSource, sdkName, adSourceId, appId, sourceExtra,extraInfo,view.hashCode()+"");
        }
        // Each distinct view is forwarded once, while the tracker gets every exposure. For
        // example, views A, A, B give three tracker events and two delegate calls.
        if (delegate != null && !shownViews.containsKey(view)) {
            delegate.onExposure(view);
            // Recorded only when a delegate exists, so exposures seen while delegate is null do
            // not block a later forward.
            shownViews.put(view, 0);
        }
    }
}
