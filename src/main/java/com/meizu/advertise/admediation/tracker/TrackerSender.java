/*
 * Wraps an IAdTracker created through its proxy and forwards exposure, click, close, request and
 * response events to it. If creating the tracker fails, the error is logged and tracker stays
 * null, which makes every method here a no-op. The tracker field is public, so callers reach
 * events that have no wrapper, such as skips and video events, directly after checking it for
 * null.
 */
package com.meizu.advertise.admediation.tracker;

import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.IAdTracker;

public final class TrackerSender {
    /**
     * Null when creation failed; every wrapper below checks it before use.
     */
    public IAdTracker tracker;

    public TrackerSender() {
        try {
            tracker = IAdTracker.Proxy.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdMediationLogUtil.e("requester<init> error", e);
            tracker = null;
        }
    }

    public final void exposure(int adType, String adSourceId, String callbackId, String posId, String extraInfo,
                         String sessionId, String errCode) {
        if (tracker == null) {
            return;
        }
        tracker.onExposure(adType, adSourceId, callbackId, posId, extraInfo, sessionId, errCode);
    }

    public final void click(int adType, String adSourceId, String callbackId, String posId, String extraInfo,
                  String sessionId, String errCode) {
        if (tracker == null) {
            return;
        }
        tracker.onClick(adType, adSourceId, callbackId, posId, extraInfo, sessionId, errCode);
    }

    public final void close(int adType, String adSourceId, String callbackId, String posId, String extraInfo,
                String sessionId, String errCode) {
        if (tracker == null) {
            return;
        }
        tracker.onClose(adType, adSourceId, callbackId, posId, extraInfo, sessionId, errCode);
    }

    public final void adRequest(int adType, String adSourceId, String callbackId, String posId, String extraInfo,
                    String sessionId, String errCode) {
        if (tracker == null) {
            return;
        }
        tracker.onAdRequest(adType, adSourceId, callbackId, posId, extraInfo, sessionId, errCode);
    }

    /**
     * ecode carries a response code such as "200" or an error code as text, and status is "1" or
     * "0" for success or failure, as SplashAdForwarder sends them.
     */
    public final void adResponse(int adType, String adSourceId, String callbackId, String posId, String extraInfo,
                  String sessionId, String ecode, String status) {
        if (tracker == null) {
            return;
        }
        tracker.onAdResponse(adType, adSourceId, callbackId, posId, extraInfo, sessionId, ecode, status);
    }
}
