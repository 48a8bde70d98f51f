// Stand-in for the maker's statistics SDK's event payload: an ordered map of the event's fields.
package com.meizu.statsapp.v3.lib.plugin.payload;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackerPayload {
    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public TrackerPayload add(String key, Object value) {
        if (key != null && value != null) {
            mMap.put(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
