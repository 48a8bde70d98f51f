/*
 * Reports an ad's video pause, start and stop events to the tracker, using the identifiers fixed
 * at construction. Each callback reports only when trackingSender and its inner tracker are both
 * set and AdComponentManager's component check on adKey returns false; otherwise the event is
 * dropped.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IVideoAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

public final class VideoAdForwarder implements IVideoAdListener {
    private String posId;
    private int adType;
    private String adSourceId;
    private String requestId;
    private String adKey;
    private String extraInfo;
    private String sessionId;

    /**
     * Must be assigned after construction for any reporting to happen; while it is null every
     * event is dropped.
     */
    public TrackerSender trackingSender = null;
    private ISplashAdListener delegate = null;

    public VideoAdForwarder(String posId, String adKey, int adType, String adSourceId, String requestId, String extraInfo,
                            String sessionId) {
        this.posId = posId;
        this.adType = adType;
        this.adSourceId = adSourceId;
        this.requestId = requestId;
        this.adKey = adKey;
        this.extraInfo = extraInfo;
        this.sessionId = sessionId;
    }

    @Override
    public final void onVideoPause() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)){
            // Video events have no TrackerSender wrapper, so the tracker is called directly and
            // must be checked for null here.
            if (trackingSender.tracker != null) {
                trackingSender.tracker.onVideoPause(adType, adSourceId, requestId, posId, extraInfo, sessionId);
            }
        }
    }

    @Override
    public final void onVideoStart() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)){
            if (trackingSender.tracker != null) {
                trackingSender.tracker.onVideoStart(adType, adSourceId, requestId, posId, extraInfo, sessionId);
            }
        }
    }

    @Override
    public final void onVideoStop() {
        if (trackingSender != null && !AdComponentManager.getInstance().isMeizuComponent(adKey)){
            if (trackingSender.tracker != null) {
                trackingSender.tracker.onVideoStop(adType, adSourceId, requestId, posId, extraInfo, sessionId);
            }
        }
    }
}
