/*
 * Listens for two scene broadcasts, charging and low power, and relays each one to registered
 * listeners as a named on/off change. A single instance, created on the first getInstance call,
 * registers an inner receiver for both actions in its constructor. The receiver caches the latest
 * charging and high-power states in two fields and passes each change to every listener in the
 * list. A listener added later first receives both cached values, so it starts from the current
 * state instead of waiting for the next broadcast.
 */
package com.meizu.statsapp.v3.lib.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meizu.statsapp.v3.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class WatchEnvironmentReceiver {
    private static final String ACTION_SCENE_CHARGING = "com.meizu.scene.charging";
    private static final String ACTION_SCENE_LOW_POWER = "com.meizu.scene.low_power";
    private static final String EXTRA_STATUS = "status";
    private static WatchEnvironmentReceiver sInstance;
    private Context mContext;
    private List<IWatchEnvListener> mEnvListeners;
    private static final String TAG = "WatchEnvironmentReceiver";
    public static final String WATCH_CHANGE_NAME_CHARGING = "watch_change_charging";
    public static final String WATCH_CHANGE_NAME_HIGH_POWER = "watch_change_high_power";
    /**
     * Both flags start false and hold only the latest broadcast value; these are what a newly
     * added listener is replayed.
     */
    private boolean isCharge;
    private boolean isHighPower;

    public interface IWatchEnvListener {
        void watchEnvironmentChanged(String name, boolean isOn);
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored; only the first
     * call's context is stored and used to register the receiver.
     */
    public static WatchEnvironmentReceiver getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WatchEnvironmentReceiver.class) {
                if (sInstance == null) {
                    sInstance = new WatchEnvironmentReceiver(context);
                }
            }
        }
        return sInstance;
    }

    public void addEnvListener(IWatchEnvListener listener) {
        if (this.mEnvListeners != null && listener != null) {
            this.mEnvListeners.add(listener);
            // The same listener can be added twice, in which case it gets every later change
            // twice. Charging is replayed before high power.
            notifyEnvironmentChanged(listener, WATCH_CHANGE_NAME_CHARGING, this.isCharge);
            notifyEnvironmentChanged(listener, WATCH_CHANGE_NAME_HIGH_POWER, this.isHighPower);
        }
    }

    private void notifyAllEnvironmentChanged(String name, boolean isOn) {
        // Iterating over a copy lets a callback add a listener without a
        // ConcurrentModificationException; a listener added that way misses the change currently
        // being sent.
        for (IWatchEnvListener listener : new ArrayList<>(this.mEnvListeners)) {
            if (listener != null) {
                listener.watchEnvironmentChanged(name, isOn);
            }
        }
    }

    private void notifyEnvironmentChanged(IWatchEnvListener listener, String name, boolean isOn) {
        if (listener != null) {
            listener.watchEnvironmentChanged(name, isOn);
        }
    }

    WatchEnvironmentReceiver(Context context) {
        this.mContext = context;
        this.mEnvListeners = new ArrayList<>();
        BroadcastReceiver receiver = new Receiver();
        try {
            // Unregistering a receiver that was never registered throws, and the empty catch lets
            // construction go on to registration.
            this.mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SCENE_LOW_POWER);
        intentFilter.addAction(ACTION_SCENE_CHARGING);
        try {
            // If registration fails, only a warning is logged, so no broadcasts arrive and
            // listeners only ever see the false defaults.
            this.mContext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger.w(TAG, "Exception: " + e.toString() + " - Cause: " + e.getCause());
        }
    }

    private class Receiver extends BroadcastReceiver {
        private Receiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WatchEnvironmentReceiver.ACTION_SCENE_LOW_POWER.equals(action)) {
                // A missing status extra reads as 0, which counts as high power, so a low-power
                // broadcast with no extra sets isHighPower true.
                int status = intent.getIntExtra(WatchEnvironmentReceiver.EXTRA_STATUS, 0);
                // status 0 means the device is not in low power mode
                WatchEnvironmentReceiver.this.isHighPower = status == 0;
                WatchEnvironmentReceiver.this.notifyAllEnvironmentChanged(WatchEnvironmentReceiver.WATCH_CHANGE_NAME_HIGH_POWER, WatchEnvironmentReceiver.this.isHighPower);
                Logger.d(WatchEnvironmentReceiver.TAG, "ACTION_SCENE_LOW_POWER, status = " + status);
            } else if (WatchEnvironmentReceiver.ACTION_SCENE_CHARGING.equals(action)) {
                int status = intent.getIntExtra(WatchEnvironmentReceiver.EXTRA_STATUS, 0);
                // Only status 1 means charging; 0, a missing extra, or any other value such as 2
                // sets isCharge false.
                WatchEnvironmentReceiver.this.isCharge = status == 1;
                WatchEnvironmentReceiver.this.notifyAllEnvironmentChanged(WatchEnvironmentReceiver.WATCH_CHANGE_NAME_CHARGING, WatchEnvironmentReceiver.this.isCharge);
                Logger.d(WatchEnvironmentReceiver.TAG, "ACTION_SCENE_CHARGING, charging = " + (status == 1));
            }
        }
    }
}
