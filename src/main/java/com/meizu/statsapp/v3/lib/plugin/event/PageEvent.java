/*
 * Models a page event that holds launch and terminate strings and an optional value map, and
 * flattens them with its name and network into a TrackerPayload whose type is page.
 */
package com.meizu.statsapp.v3.lib.plugin.event;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class PageEvent extends BaseEvent {
    private String launch;
    private String terminate;
    private Map<String, String> value;

    protected PageEvent(String name, String network) {
        super(name, network);
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setTerminate(String terminate) {
        this.terminate = terminate;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    @Override
    public TrackerPayload toPayload() {
        TrackerPayload payload = new TrackerPayload();
        payload.add("name", this.name);
        payload.add("network", this.network);
        payload.add("type", "page");
        payload.add("launch", this.launch);
        payload.add("terminate", this.terminate);
        // The value entry is written only when the map is non-null with at least one entry, so an
        // empty map leaves no value key at all, while launch and terminate are written even when
        // null.
        if (this.value != null && this.value.size() > 0) {
            payload.add("value", this.value);
        }

        return payload;
    }
}
