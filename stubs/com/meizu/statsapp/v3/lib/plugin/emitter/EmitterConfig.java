// Stand-in for the maker's statistics SDK's emitter settings.
package com.meizu.statsapp.v3.lib.plugin.emitter;

public class EmitterConfig {
    private boolean enabled = true;
    public boolean enableRealtime;
    public boolean enableNeartime;
    public boolean enableSendAtOnce;
    public boolean enableCacheOnce;
    public long cacheTimeout;
    public int eventSendMaxSize;
    public long eventExpired;
    public int eventAllowMaxSize;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
