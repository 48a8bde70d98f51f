/*
 * Starts the ad SDK at application start and, when SplashAdSP allows it, fetches the ad
 * configuration once on an io thread. A successful fetch is reported back to SplashAdSP, while an
 * error is only printed. AdHelper stores the fetched config as part of the same stream.
 */
package com.meizu.flyme.weather.advertise;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.meizu.advertise.api.AdManager;
import com.meizu.flyme.weather.modules.splashAd.SplashAdSP;

import io.reactivex.schedulers.Schedulers;

/**
 * 初始化三方SDK
 */

public class AdInitializer {
    /**
     * 魅族广告 AppToken
     */
    private static final String MZ_AD_APP_ID = "YOUR_MZ_AD_APP_ID";

    private static final String KS_AD_APP_ID = "YOUR_KS_AD_APP_ID";

    /**
     * Only the Meizu SDK is initialised here. The ad config is then fetched when SplashAdSP allows
     * it, for AdHelper and the splash checks to read.
     */
    public static void init(final Application application) {
        AdManager.init(application, MZ_AD_APP_ID);
        if (SplashAdSP.canGetConfig(application)) {
            // subscribeOn moves the network call and AdHelper's cache write off the calling
            // thread; no observeOn is set, so the callbacks run on the thread that emits.
            AdHelper.getInstance().getAllConfigs().subscribeOn(Schedulers.io())
                    .subscribe(allAdConfig -> SplashAdSP.getConfigSuccess(application), Throwable::printStackTrace);
        }
    }

    /**
     * Returns the empty string when no running process has this pid.
     */
    private static String getCurrentProcessName(Application app) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) app.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (pid == appProcess.pid) {
                currentProcessName = appProcess.processName;
            }
        }
        return currentProcessName;
    }
}
