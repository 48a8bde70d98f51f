/*
 * Models an action event whose fields are set one at a time after construction and then flattened
 * into a TrackerPayload with type action_x. The constructor is protected, so instances come from
 * this package, such as EventFactory, which sets time, page and value before toPayload is read.
 */
package com.meizu.statsapp.v3.lib.plugin.event;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

public class ActionEvent extends BaseEvent {
    private long time;
    private String page;
    private Map<String, String> value;
    private Map<String, String> eventAttrib;

    protected ActionEvent(String name, String network) {
        super(name, network);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    public void setEventAttrib(Map<String, String> eventAttrib) {
        this.eventAttrib = eventAttrib;
    }

    @Override
    public TrackerPayload toPayload() {
        // Every field is added, set or not: an unset time goes in as 0, and an unset page, value
        // or event_attrib goes in as null.
        TrackerPayload trackerPayload = new TrackerPayload();
        trackerPayload.add("name", this.name);
        trackerPayload.add("network", this.network);
        trackerPayload.add("type", "action_x");
        trackerPayload.add("time", this.time);
        trackerPayload.add("page", this.page);
        trackerPayload.add("value", this.value);
        trackerPayload.add("event_attrib", this.eventAttrib);
        return trackerPayload;
    }
}
