/*
 * Sits between an ad SDK's splash callbacks and the app's listener: each callback first reports
 * the event through trackingSender, then forwards it to delegate. Reporting happens only when
 * trackingSender is set and AdComponentManager's component check on adKey returns false, so for
 * other keys the event reaches only the delegate. The identifiers passed to the constructor are
 * fixed and sent unchanged with every report. Both public fields are assigned after construction
 * and read on each callback, so events arriving before assignment go unreported or unforwarded.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

public final class SplashAdForwarder implements ISplashAdListener {
    private String posId;
    private int adType;
    private String adSourceId;
    private String requestId;
    private String adKey;
    private String extraInfo;
    private String sessionId;

    /**
     * Left null means no reporting; assign it before the ad loads, otherwise earlier events are
     * not tracked.
     */
    public TrackerSender trackingSender = null;
    public ISplashAdListener delegate = null; // 接收上报之后回调的监听者

    public SplashAdForwarder(String posId, String adKey, int adType, String adSourceId,
                             String requestId, String extraInfo, String sessionId) {
        this.posId = posId;
        this.adType = adType;
        this.adSourceId = adSourceId;
        this.requestId = requestId;
        this.adKey = adKey;
        this.extraInfo = extraInfo;
        this.sessionId = sessionId;
    }

    @Override
    public final void onAdLoaded() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            // A load counts as a successful response with code "200" and status "1"; requestId
            // goes into the tracker's callbackId slot.
            trackingSender.adResponse(adType, adSourceId, requestId, posId, extraInfo, sessionId, "200", "1");
        }

        if (null != delegate) {
            delegate.onAdLoaded();
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            // An error is reported as a response whose code is the SDK error code as text and
            // whose status is "0", so error code 40001 is sent as "40001".
            trackingSender.adResponse(adType, adSourceId, requestId, posId, extraInfo, sessionId, String.valueOf(errorCode), "0");
        }

        if (null != delegate) {
            delegate.onError(errorCode, errorMsg);
        }
    }

    @Override
    public final void onExposure() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            trackingSender.exposure(adType, adSourceId, requestId, posId, extraInfo, sessionId, "");
        }

        if (null != delegate) {
            delegate.onExposure();
        }
    }

    @Override
    public final void onClick() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            trackingSender.click(adType, adSourceId, requestId, posId, extraInfo, sessionId, "");
        }

        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            trackingSender.close(adType, adSourceId, requestId, posId, extraInfo, sessionId, "");
        }

        if (null != delegate) {
            delegate.onClick();
        }
    }

    @Override
    public final void onAdSkip() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            // Skip has no TrackerSender wrapper, so the tracker is called directly and its null
            // check is repeated here.
            if (trackingSender.tracker != null) {
                trackingSender.tracker.onSkip(adType, adSourceId, requestId, posId, extraInfo, sessionId);
            }
        }
        if (null != delegate) {
            delegate.onAdSkip();
        }
    }

    @Override
    public final void onAdTimeOver() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)) {
            trackingSender.close(adType, adSourceId, requestId, posId, extraInfo, sessionId, "");
        }
        if (null != delegate) {
            delegate.onAdTimeOver();
        }
    }
}
