/*
 * Models a log event that carries a time and a map of values and flattens them, together with its
 * name and network, into a TrackerPayload whose type is log.
 */
package com.meizu.statsapp.v3.lib.plugin.event;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class LogEvent extends BaseEvent {
    public static final String LOG_PACKAGE = "com.meizu.uxip.log";
    private long time;
    private Map<String, String> value;

    protected LogEvent(String name, String network) {
        super(name, network);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    @Override
    public TrackerPayload toPayload() {
        // Unlike PageEvent, value is always added, even when it is null or empty, and time stays 0
        // if setTime was never called.
        TrackerPayload payload = new TrackerPayload();
        payload.add("name", this.name);
        payload.add("network", this.network);
        payload.add("type", "log");
        payload.add("time", this.time);
        payload.add("value", this.value);
        return payload;
    }
}
