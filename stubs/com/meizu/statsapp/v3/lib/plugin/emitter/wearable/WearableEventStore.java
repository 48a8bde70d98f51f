// Stand-in for the maker's statistics SDK's watch event store. The statistics service is not
// rebuilt: payloads are kept in memory up to the allowed count, and flush drops them.
package com.meizu.statsapp.v3.lib.plugin.emitter.wearable;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WearableEventStore {
    private EmitterConfig mConfig;
    private final List<TrackerPayload> mPayloads = new ArrayList<>();
    private final Map<String, String> mExtras = new HashMap<>();
    private boolean mEnabled = true;

    public WearableEventStore(Context context, EmitterConfig config) {
        mConfig = config;
    }

    public void init() {
    }

    public void updateConfig(EmitterConfig config) {
        mConfig = config;
    }

    public synchronized void addPayload(TrackerPayload payload) {
        if (!mEnabled) {
            return;
        }
        if (mConfig.eventAllowMaxSize > 0 && mPayloads.size() >= mConfig.eventAllowMaxSize) {
            mPayloads.remove(0);
        }
        mPayloads.add(payload);
    }

    public synchronized void flush() {
        mPayloads.clear();
    }

    public synchronized void setExtra(String extra, String value) {
        mExtras.put(extra, value);
    }

    public synchronized void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
