/*
 * Decides, from stored timestamps and the ad configuration, whether the ad configuration may be
 * fetched again and whether a splash ad may load on a cold or hot launch. getConfigSuccess writes
 * the fetch time to its own preferences file and canGetConfig reads it; the launch checks combine
 * the full-screen-ad setting with the show count and last show time kept by AdCacheSP.
 */
package com.meizu.flyme.weather.modules.splashAd;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.advertise.AdCacheSP;
import com.meizu.flyme.weather.advertise.AdHelper;
import com.meizu.flyme.weather.advertise.bean.AdConfig;

public class SplashAdSP {

    private static final String SP_SPLASH = "sp_splash";
    /**
     * 12 hours, which is 43,200,000 ms.
     */
    private static final long GET_CONFIG_INTERVAL = 1000 * 60 * 60 * 12;//两次拉取配置的间隔
    private static final String GET_CONFIG_TIME = "get_config_time";//获取配置成功后的时间点

    public static void getConfigSuccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SPLASH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(GET_CONFIG_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 是否可以拉取配置
     */
    public static boolean canGetConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_SPLASH, Context.MODE_PRIVATE);
        // With no stored time the default 0 makes the elapsed time huge, so the first check allows
        // a fetch.
        long time = sp.getLong(GET_CONFIG_TIME, 0);
        return (System.currentTimeMillis() - time) >= GET_CONFIG_INTERVAL;
    }

    /**
     * 冷启动下是否可以拉去开屏广告
     * @param context 上下文
     */
    public static boolean canLoadSplashAd(Context context) {
        AdConfig adConf = AdHelper.getInstance().getAdConfig(100);
        // All four must hold: the user setting is on, a config exists, shows are below the
        // frequency (frequency 3 with 3 shows leaves 0, so no), and more than interval minutes
        // have passed since the last show (interval 30 needs over 1,800,000 ms).
        return WeatherSettingActivity.getShowFullScreenAd(context)
                && adConf != null
                && (adConf.getFrequency() - AdCacheSP.getSplashShowTimes(context)) > 0
                && System.currentTimeMillis() - AdCacheSP.getSplashLastShowTimeStamp(context) > adConf.getInterval() * 60 * 1000;
    }

    /**
     * 热启动下是否可以拉去开屏广告
     * @param context 上下文
     */
    public static boolean canLoadSplashAdHotLaunch(Context context) {
        AdConfig adConf = AdHelper.getInstance().getAdConfig(100);
        // Same checks as the cold launch, plus the config's hot-start switch.
        return WeatherSettingActivity.getShowFullScreenAd(context)
                && adConf != null
                && (adConf.getFrequency() - AdCacheSP.getSplashShowTimes(context)) > 0
                && System.currentTimeMillis() - AdCacheSP.getSplashLastShowTimeStamp(context) > adConf.getInterval() * 60 * 1000
                && adConf.isHotStartSwitch();
    }
}
