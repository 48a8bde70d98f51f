package com.meizu.flyme.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belvelor.xingkong.HfxtSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.meizu.flyme.base.AppModule;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.weather.advertise.AdInitializer;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.perfSdk.PerfSdkManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Sets up the app's modules and SDKs, keeps the application context, and tells whether the app
 * came back to the foreground after it had gone to the background (a hot start).
 */
public class WeatherApplication extends Application {

    private static final String HFXT_TOKEN = "YOUR_HFXT_TOKEN";
    private static final String MAIN_ACTIVITY = "com.meizu.flyme.weather.modules.home.WeatherMainActivity";
    private static final long DELAY_START_DELAY = 3000L;

    public static ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /** Set when the user closes the home ad; it stays closed until the process ends. */
    public static boolean mIsCloseHomeAd = false;

    private static WeatherApplication sInstance;

    private int mStartedActivityCount;
    private boolean mHasGoneBackground;

    public static WeatherApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppModule.init(this);
        // Glide loads pictures by address through ServerSetting, as the app's other requests go
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ServerSetting.apply(new OkHttpClient.Builder()).build()));
        AdInitializer.init(this);
        UsageStatsHelper.initStats(this);
        PerfSdkManager.init(this);
        HfxtSDK.getInstance().init(this, HFXT_TOKEN, false);
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        delayStartMainActivity();
    }

    public boolean isHighDevice() {
        return CityWeatherSP.isHighDevice(this);
    }

    public boolean isHotStart() {
        return mHasGoneBackground;
    }

    /**
     * A little after the process starts with no page shown (e.g. for a widget or a push), starts
     * WeatherMainActivity with DELAY_START_FROM_APPLICATION; that page closes itself at once.
     */
    private void delayStartMainActivity() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStartedActivityCount > 0) {
                    return;
                }
                LogHelper.logD("WeatherApplication_delay", "start WeatherMainActivity");
                Intent intent = new Intent().setClassName(WeatherApplication.this, MAIN_ACTIVITY);
                intent.putExtra("DELAY_START_FROM_APPLICATION", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, DELAY_START_DELAY);
    }

    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivityCount--;
            if (mStartedActivityCount <= 0 && !activity.isChangingConfigurations()) {
                mHasGoneBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
