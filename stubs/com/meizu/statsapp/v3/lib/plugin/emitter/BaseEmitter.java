// Stand-in for the maker's statistics SDK's emitter base: holds the context, the session id and the
// settings that updateConfig changes.
package com.meizu.statsapp.v3.lib.plugin.emitter;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

public abstract class BaseEmitter {
    protected final Context context;
    protected final String sid;
    protected final EmitterConfig config = new EmitterConfig();

    public BaseEmitter(Context context, String sid) {
        this.context = context;
        this.sid = sid;
    }

    public abstract void init();

    public void updateConfig(boolean enableRealtime, boolean enableNeartime, boolean enableSendAtOnce, boolean enableCacheOnce,
                             long cacheTimeout, int eventSendMaxSize, long eventExpired, int eventAllowMaxSize) {
        config.enableRealtime = enableRealtime;
        config.enableNeartime = enableNeartime;
        config.enableSendAtOnce = enableSendAtOnce;
        config.enableCacheOnce = enableCacheOnce;
        config.cacheTimeout = cacheTimeout;
        config.eventSendMaxSize = eventSendMaxSize;
        config.eventExpired = eventExpired;
        config.eventAllowMaxSize = eventAllowMaxSize;
    }

    public abstract void addPayload(TrackerPayload payload);

    public abstract void addRealtimePayload(TrackerPayload payload);

    public abstract void addNeartimePayload(TrackerPayload payload);

    public abstract void flush();

    public abstract void setExtra(String extra, String value);

    public abstract void setEnabled(boolean isStatsEnabled);

    public abstract String getDeviceId();
}
