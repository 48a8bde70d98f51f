/*
 * Relays weather-change events from weather pages to the main page through one process-wide
 * instance. Pages register WeatherChangeListener objects, and notifyWeatherChange, callable from
 * any thread, posts delivery to the main looper. destroyAndClean drops the listeners, the handler
 * and the instance, so the next getInstance builds a fresh manager with an empty list.
 */
package com.meizu.flyme.weather.modules.home;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 用于天气页和主页面之间的通信
 */
public class WeatherPageChangeManager {
    private static WeatherPageChangeManager mInstance;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<WeatherChangeListener> mWeatherChangeListeners = new ArrayList<>();

    private WeatherPageChangeManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized WeatherPageChangeManager getInstance() {
        if (mInstance == null) {
            mInstance = new WeatherPageChangeManager();
        }
        return mInstance;
    }

    public void notifyWeatherChange(final int weatherId) {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The null check covers destroyAndClean running between the post and the delivery,
                // which leaves the list null.
                if (mWeatherChangeListeners != null) {
                    for (WeatherChangeListener listener : mWeatherChangeListeners) {
                        listener.onWeatherChange(weatherId);
                    }
                }
            }
        });
    }

    public void addWeatherChangeListener(WeatherChangeListener listener) {
        // Listeners are compared by identity. Adding the same object twice keeps one entry, while
        // equal but distinct objects are both kept.
        boolean bExist = false;
        for (WeatherChangeListener everyListener : mWeatherChangeListeners) {
            if (everyListener == listener) {
                bExist = true;
                break;
            }
        }

        if (!bExist) {
            mWeatherChangeListeners.add(listener);
        }
    }

    public void removeWeatherChangeListener(WeatherChangeListener listener) {
        for (WeatherChangeListener everyListener : mWeatherChangeListeners) {
            if (everyListener == listener) {
                // Breaking right after the removal stops the loop from iterating over the list it
                // just changed.
                mWeatherChangeListeners.remove(everyListener);
                break;
            }
        }
    }

    public void destroyAndClean() {
        mWeatherChangeListeners.clear();
        mWeatherChangeListeners = null;
        mMainHandler = null;
        mInstance = null;
    }

    public interface WeatherChangeListener {
        void onWeatherChange(int weatherId);
    }
}
