/*
 * Wearable emitter that hands every tracked event to a local WearableEventStore rather than
 * sending it itself. The three add methods behave alike: they drop the payload while the inherited
 * config reports disabled, otherwise they pass it to the store, so realtime and neartime routing
 * is not kept apart here. Config changes go to the base class first, and the store is then given
 * the updated config.
 */
package com.meizu.statsapp.v3.lib.plugin.emitter.wearable;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.emitter.BaseEmitter;
import com.meizu.statsapp.v3.lib.plugin.device.DeviceInfoProvider;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsapp.v3.utils.log.Logger;

public class WearableLocalEmitter extends BaseEmitter {
    private static final String TAG = "WereableLocalEmitter";

    private WearableEventStore store;


    public WearableLocalEmitter(final Context context, String sid) {
        super(context, sid);

        // The store is built after super so it can receive the config inherited from BaseEmitter.
        store = new WearableEventStore(context, config);
    }

    @Override
    public void init() {
        Logger.d(TAG, "init");
        store.init();
    }

    @Override
    public void updateConfig(boolean enableRealtime, boolean enableNeartime, boolean enableSendAtOnce, boolean enableCacheOnce,
                             long cacheTimeout, int eventSendMaxSize, long eventExpired, int eventAllowMaxSize) {
        super.updateConfig(enableRealtime, enableNeartime, enableSendAtOnce, enableCacheOnce,
                cacheTimeout, eventSendMaxSize, eventExpired, eventAllowMaxSize);
        // Runs after super.updateConfig so the store sees the new values, not the old ones.
        store.updateConfig(config);
    }

    @Override
    public void addPayload(TrackerPayload payload) {
        // Logging comes before the enabled check, so dropped payloads are still logged; a null
        // payload fails here.
        Logger.d(TAG, "add payload: " + payload.toString());
        if (!config.isEnabled()) {
            return;
        }
        store.addPayload(payload);
    }

    @Override
    public void addRealtimePayload(TrackerPayload payload) {
        Logger.d(TAG, "addRealtime payload: " + payload.toString());
        if (!config.isEnabled()) {
            return;
        }
        // Realtime payloads share the ordinary store path.
        store.addPayload(payload);
    }

    @Override
    public void addNeartimePayload(TrackerPayload payload) {
        Logger.d(TAG, "addNeartime payload: " + payload.toString());
        if (!config.isEnabled()) {
            return;
        }
        store.addPayload(payload);
    }

    @Override
    public void flush() {
        Logger.d(TAG, "flush");
        store.flush();
    }

    @Override
    public void setExtra(String extra, String value) {
        store.setExtra(extra, value);
    }

    @Override
    public void setEnabled(boolean isStatsEnabled) {
        store.setEnabled(isStatsEnabled);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfoProvider.getInstance(context).getDeviceId();
    }
}
