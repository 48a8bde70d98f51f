/*
 * Turns an asynchronous location request into a blocking call. performLocate posts startLocate to
 * the main looper, then waits on mLock for up to ten seconds until handleLocationChanged stores a
 * result and wakes it. Subclasses supply requestLocation and cancelLocation. The locating flag is
 * set and cleared by the synchronized start and stop methods, and after the wait it tells
 * performLocate whether the request finished or timed out. A fix under a minute old is returned
 * without a new request.
 */
package com.meizu.flyme.weather.city.location;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.animation.AnimationUtils;

import com.amap.api.location.AMapLocation;
import com.meizu.flyme.weather.common.LogHelper;

public abstract class BaseLocationHelper {

    public static final String STR_MAP_TYPE_BAIDU = "baidu";
    public static final String STR_MAP_TYPE_GOOGLE = "google";

    public static final int MAP_TYPE_BAIDU = 0;
    public static final int MAP_TYPE_GOOGLE = 1;

    protected Context context;
    protected final int mapType;

    private Handler mMainHandler;
    /**
     * Last non-null fix; it is kept across calls and is also returned when a later request fails
     * or times out.
     */
    protected AMapLocation lastLocation;

    private final int TIME_OUT_INTERVAL = 10 * 1000;
    private static boolean sIsUserMockLocationOpen;

    /**
     * True from startLocate until stopLocate; if it is still true after the wait, no result
     * arrived in time.
     */
    protected boolean locating = false;
    private final Object mLock = new Object();

    protected BaseLocationHelper(Context context, int mapType) {
        this.context = context;
        this.mapType = mapType;
        mMainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * Blocks the calling thread, so it must run off the main thread, because the request is
     * started by a post to the main looper that cannot run while that thread waits. Cache example:
     * a fix taken 45000 ms ago is returned at once, while one taken 75000 ms ago starts a new
     * request.
     */
    public AMapLocation performLocate() {
        if (lastLocation != null) {
            long timeGap = System.currentTimeMillis() - lastLocation.getTime();
            if (timeGap < 60 * 1000) {
                return lastLocation;
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                startLocate();
            }
        });
        long start = AnimationUtils.currentAnimationTimeMillis();
        synchronized (mLock) {
            try {
                mLock.wait(TIME_OUT_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        long end = AnimationUtils.currentAnimationTimeMillis();

        long time = end - start;
        // Still locating after the wait means the ten-second limit passed, so the request is
        // stopped; lastLocation, possibly from an earlier fix, is returned anyway.
        if (locating) {
            LogHelper.writeLogFile("BaseLocationHelper", "[performLocate] Locate time out! time:" + time);
            stopLocate();
        } else {
            if (lastLocation != null) {
                LogHelper.writeLogFile("BaseLocationHelper", "[performLocate] Location succeed! time:" + time + " city: " + lastLocation.getCity() + " city code: " + lastLocation.getCityCode());
            } else {
                LogHelper.writeLogFile("BaseLocationHelper", "[performLocate] Location failed! time:" + time);
            }
        }
        return lastLocation;
    }

    /**
     * Ignores a second start while a request is pending, so overlapping performLocate calls share
     * one request.
     */
    private synchronized void startLocate() {
        if (!locating) {
            locating = true;
            requestLocation();
        } else {
            LogHelper.writeLogFile("BaseLocationHelper", "request getLocationSync while locating...");
        }
    }

    /**
     * Called with a fix or with null; both paths stop the request and wake every waiting
     * performLocate. A null leaves the previous lastLocation in place rather than clearing it.
     */
    protected void handleLocationChanged(AMapLocation location) {
        if (location != null) {
            LogHelper.writeLogFile("BaseLocationHelper", "[handleLocationChanged] Get location："
                    + location.getCity() + " city code: " + location.getCityCode());
            lastLocation = location;
            stopLocate();
            synchronized (mLock) {
                mLock.notifyAll();
            }
        } else {
            LogHelper.writeLogFile("BaseLocationHelper", "[handleLocationChanged] Location is null!");
            stopLocate();
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    /**
     * Clears the flag before cancelLocation so that performLocate sees the request as finished.
     */
    private synchronized void stopLocate() {
        locating = false;
        cancelLocation();
    }

    private static boolean isMockLocationOpen(ContentResolver resolver) {
        int innerState = -1;
        try {
            innerState = Settings.Secure.getInt(
                    resolver,
                    Settings.Secure.ALLOW_MOCK_LOCATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        sIsUserMockLocationOpen = innerState == 1;
        return sIsUserMockLocationOpen;
    }

    private static void changeMockLocationState(ContentResolver resolver, boolean isOpen) {
        Settings.Secure.putInt(resolver, Settings.Secure.ALLOW_MOCK_LOCATION, isOpen ? 1 : 0);
    }

    protected abstract void requestLocation();

    protected abstract void cancelLocation();
}
