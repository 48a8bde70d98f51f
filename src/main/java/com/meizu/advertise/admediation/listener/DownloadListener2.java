/*
 * Forwards download and install events from an ad SDK to the download tracker held inside a
 * TrackerSender. An event is reported only when tracker is non-null, the slot is not marked
 * untracked by AdComponentManager, and tracker.tracker is non-null. If any of these fails, the
 * event is dropped silently. Progress events are never reported, and the constructor's ids travel
 * unchanged with each reported event.
 */
package com.meizu.advertise.admediation.listener;

import com.meizu.advertise.admediation.adcomponent.AdComponentManager;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.tracker.TrackerSender;

/**
 * ad listener for download event track
 */
public final class DownloadListener2 implements IDownloadAdListener {
    /**
     * Download and install events go only to tracker.tracker; nothing is passed on to an
     * app listener.
     */
    private ISplashAdListener delegate = null;
    private String appId, sdkName, adSourceId, sourceExtra, extraInfo;
    private String slotId;
    private int adSource;
    /**
     * Public and may be null, as may its tracker; either way events are then dropped.
     */
    public TrackerSender tracker = null;

    /**
     * Takes the same seven ids as the other listeners. slotId is kept only for the untracked-slot
     * check and is not sent, and the download calls get no trailing per-event string.
     */
    public DownloadListener2(String appId, String slotId, int adSource, String sdkName, String adSourceId, String sourceExtra, String extraInfo) {
        this.appId = appId;
        this.adSource = adSource;
        this.sdkName = sdkName;
        this.adSourceId = adSourceId;
        this.slotId = slotId;
        this.sourceExtra = sourceExtra;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onDownloadError() {
        // The untracked check runs again on every event rather than once at construction.
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            if (tracker.tracker != null) {
                tracker.tracker.onDownloadError(adSource, sdkName, adSourceId, appId, sourceExtra, extraInfo);
            }
        }
    }

    @Override
    public final void onDownloadPause() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            if (tracker.tracker != null) {
                tracker.tracker.onDownloadPause(adSource, sdkName, adSourceId, appId, sourceExtra, extraInfo);
            }
        }
    }

    /**
     * Progress is ignored whatever the tracker state, so callers may invoke it freely.
     */
    @Override
    public final void onDownloadProgress() {
        // add nothing to this track
    }

    @Override
    public final void onDownloadStart() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            if (tracker.tracker != null) {
                tracker.tracker.onDownloadStart(adSource, sdkName, adSourceId, appId, sourceExtra, extraInfo);
            }
        }
    }

    @Override
    public final void onDownloadSuccess() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            if (tracker.tracker != null) {
                tracker.tracker.onDownloadSuccess(adSource, sdkName, adSourceId, appId, sourceExtra, extraInfo);
            }
        }
    }

    @Override
    public final void onInstallSuccess() {
        if (tracker != null && !AdComponentManager.getInstance().isUntrackedSlot(slotId)) {
            if (tracker.tracker != null) {
                tracker.tracker.onInstallSuccess(adSource, sdkName, adSourceId, appId, sourceExtra, extraInfo);
            }
        }
    }
}
