/*
 * Application-wide singleton that registers one connectivity receiver when first built and keeps
 * the last known availability. On each broadcast it asks Device for the current state. Only when
 * that differs from the stored one does it store the new value and call every registered handler
 * with it. Handlers are added without duplicates, and adding and removing happen under the list's
 * lock.
 */
package com.meizu.flyme.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.meizu.flyme.weather.util.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells the registered handlers when the network comes or
 * goes.
 */
public class NetStatusObserver {

    private static NetStatusObserver sInstance;

    private final Context mContext;
    private final List<AbstractNetStatusHandler> mHandlers = new ArrayList<>();
    private boolean mAvailable;

    private NetStatusObserver(Context context) {
        // Holds the application context, so the singleton does not keep a caller's activity alive.
        mContext = context.getApplicationContext();
        // Starting value, so a broadcast that reports the same state notifies no one.
        mAvailable = isNetworkAvailable();
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean available = isNetworkAvailable();
                if (available != mAvailable) {
                    mAvailable = available;
                    List<AbstractNetStatusHandler> handlers;
                    synchronized (mHandlers) {
                        // Handlers are called on a copy, so a handler that adds or removes
                        // handlers in its callback does not break the loop, and the lock is not
                        // held while they run.
                        handlers = new ArrayList<>(mHandlers);
                    }
                    for (AbstractNetStatusHandler handler : handlers) {
                        handler.handleNetConnectChange(available);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Only the first call uses the context; later calls return the same instance whatever they
     * pass.
     */
    public static synchronized NetStatusObserver getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetStatusObserver(context);
        }
        return sInstance;
    }

    public boolean isNetworkAvailable() {
        return Device.isNetworkAvailable(mContext);
    }

    public void addNetStatusHandler(AbstractNetStatusHandler handler) {
        synchronized (mHandlers) {
            if (!mHandlers.contains(handler)) {
                mHandlers.add(handler);
            }
        }
    }

    public void removeNetStatusHandler(AbstractNetStatusHandler handler) {
        synchronized (mHandlers) {
            mHandlers.remove(handler);
        }
    }
}
