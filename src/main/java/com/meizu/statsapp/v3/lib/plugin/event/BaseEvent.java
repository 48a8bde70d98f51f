/*
 * Base of every tracked event: a name and network fixed at construction, plus an abstract
 * toPayload that each subclass fills with its own fields and type string.
 */
package com.meizu.statsapp.v3.lib.plugin.event;

import com.meizu.statsapp.v3.lib.plugin.util.Preconditions;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

public abstract class BaseEvent {
    /**
     * These match the literal type strings that PageEvent, LogEvent and ActionEvent write into
     * their payloads.
     */
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_LOG = "log";
    public static final String TYPE_ACTION = "action_x";

    protected final String name;
    protected final String network;

    protected BaseEvent(String name, String network) {
        // Both values go through Preconditions.checkNotNull before any field is assigned.
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(network);
        this.name = name;
        this.network = network;
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public abstract TrackerPayload toPayload();
}
