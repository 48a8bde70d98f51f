/*
 * Maps numeric weather codes to background video resources and colour pairs. A static list holds
 * one VideoBean per video, each with the set of codes it covers, and is filled on first request
 * through the synchronized getVideoBeanList. Lookups walk that list; here a colour lookup falls
 * back to a default VideoColorBean when no bean covers the code.
 */
package com.meizu.flyme.weather.modules.home.weatherVideo;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoBean;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoColorBean;

import java.util.ArrayList;

public class WeatherType {

    /**
     * Day and night forms of one condition have separate codes, such as 0 and 30, and each pair is
     * mapped to the same video.
     */
    public final static int ANIM_DAY_SUNNY = 0; // 晴天
    public final static int ANIM_DAY_SHOWER = 3; // 阵雨
    public final static int ANIM_DAY_CLOUDY = 1; // 多云
    public final static int ANIM_FOR_OVERCAST = 2; // 阴天
    public final static int ANIM_FOR_STORM = 10;

    public final static int ANIM_DAY_FOGGY = 18; // 重雾
    public final static int ANIM_DAY_SAND = 29; // 浮尘
    public final static int ANIM_DAY_DUSTSTORM = 20; // 扬沙

    public final static int ANIM_FOR_THUNDERSHOWER = 4; // 雷阵雨
    public final static int ANIM_FOR_THUNDERSHOWER_WITH_HAIL = 5; // 雷阵雨伴有冰雹
    public final static int ANIM_FOR_SLEET = 6; // 雨夹雪

    public final static int ANIM_FOR_LIGHT_RAIN = 7; // 小雨
    public final static int ANIM_FOR_MODERATE_RAIN = 8; // 中雨
    public final static int ANIM_FOR_HEAVY_RAIN = 9; // 大雨

    public final static int ANIM_FOR_HEAVY_STORM = 11; //暴雨
    public final static int ANIM_FOR_SEVERE_STORM = 12; //大暴雨
    public final static int ANIM_FOR_HEAVY_TO_SERVERE_STORM = 25; // 暴雨 - 大暴雨
    public final static int ANIM_FOR_STORM_TO_HEAYV_STORM = 24; // 大暴雨 - 特大暴雨
    public final static int ANIM_DAY_SNOW_FLURRY = 13; // 阵雪

    public final static int ANIM_FOR_LIGHT_SNOW = 14; // 小雪
    public final static int ANIM_FOR_MODERATE_SNOW = 15; // 中雪
    public final static int ANIM_FOR_HEAVY_SNOW = 16; // 大雪
    public final static int ANIM_FOR_SNOWSTORM = 17; // 暴雪

    /**
     * This catch-all code is mapped to the cloud video, so a result carrying it still gets a
     * background.
     */
    public final static int ANIM_FOR_UNKNOW = 99; // 不明

    public final static int ANIM_FOR_HEARVY_RAIN_TO_SNOWSTORM = 23; // 大雨/暴雪

    public final static int ANIM_FOR_HEARVY_SNOW_TO_SNOWSTORM = 28; // 大雪/暴雪
    public final static int ANIM_FOR_LIGHT_TO_MODERATE_SNOW = 26; // 小雪-中雪
    public final static int ANIM_FOR_MODERATE_TO_HEAVY_SNOW = 27; // 中雪-大雪

    public final static int ANIM_FOR_LIGHT_TO_MODERATE_RAIN = 21; // 小雨-中雨
    public final static int ANIM_FOR_MODERATE_TO_HEAVY_RAIN = 22; // 中雨-大雨
    public final static int ANIM_FOR_ICE_RAIN = 19; //冻雨

    public final static int ANIM_DAY_HAZE = 45; // 霾
    public final static int ANIM_NIGHT_HAZE = 46; // 霾 - 夜晚

    public final static int ANIM_NIGHT_SUNNY = 30; // 晴天
    public final static int ANIM_NIGHT_SHOWER = 33; // 阵雨
    public final static int ANIM_NIGHT_CLOUDY = 31; // 多云
    public final static int ANIM_NIGHT_FOGGY = 32; // 重雾
    public final static int ANIM_NIGHT_SAND = 35; // 浮尘
    public final static int ANIM_NIGHT_DUSTSTORM = 36; // 扬沙
    public final static int ANIM_NIGHT_SNOW_FLURRY = 34; // 阵雪

    /**
     * Shared static list, built once; getVideoBeanList returns this same instance to every caller.
     */
    private static ArrayList<VideoBean> mVideoBeanList = new ArrayList<>();

    /**
     * Returns early once filled, so repeated calls never add duplicates; each code appears in
     * exactly one bean below, so first-match and last-match lookups give the same bean.
     */
    private static void initVideoList() {
        if (mVideoBeanList.size() > 0){
            return;
        }
        // Each bean takes a raw video id, then the codes it covers, then two colour strings for
        // its VideoColorBean.
        VideoBean video0 = new VideoBean(R.raw.sun);
        video0.addWeatherType(ANIM_DAY_SUNNY).addWeatherType(ANIM_NIGHT_SUNNY).setVideoColorBean("#589AE3","#65A1E6");
        mVideoBeanList.add(video0);

        VideoBean video1 = new VideoBean(R.raw.cloud);
        video1.addWeatherType(ANIM_DAY_CLOUDY).addWeatherType(ANIM_NIGHT_CLOUDY).addWeatherType(ANIM_FOR_OVERCAST).addWeatherType(ANIM_FOR_UNKNOW).setVideoColorBean("#6B8CBB","#A5BEE3");
        mVideoBeanList.add(video1);

        VideoBean video2 = new VideoBean(R.raw.rain);
        // The rain bean covers showers, every rain and storm grade, freezing rain and code 23,
        // which goes to this video rather than the snow one.
        video2.addWeatherType(ANIM_DAY_SHOWER).addWeatherType(ANIM_NIGHT_SHOWER).addWeatherType(ANIM_FOR_LIGHT_RAIN).addWeatherType(ANIM_FOR_MODERATE_RAIN).addWeatherType(ANIM_FOR_HEAVY_RAIN)
                .addWeatherType(ANIM_FOR_STORM).addWeatherType(ANIM_FOR_HEAVY_STORM).addWeatherType(ANIM_FOR_SEVERE_STORM).addWeatherType(ANIM_FOR_LIGHT_TO_MODERATE_RAIN).addWeatherType(ANIM_FOR_MODERATE_TO_HEAVY_RAIN).addWeatherType(ANIM_FOR_HEARVY_RAIN_TO_SNOWSTORM)
                .addWeatherType(ANIM_FOR_STORM_TO_HEAYV_STORM).addWeatherType(ANIM_FOR_HEAVY_TO_SERVERE_STORM).addWeatherType(ANIM_FOR_ICE_RAIN)
                .setVideoColorBean("#58687A","#8393A4");
        mVideoBeanList.add(video2);

        VideoBean video3 = new VideoBean(R.raw.thundershowers);
        video3.addWeatherType(ANIM_FOR_THUNDERSHOWER).addWeatherType(ANIM_FOR_THUNDERSHOWER_WITH_HAIL).setVideoColorBean("#656D98","#8D95BD");
        mVideoBeanList.add(video3);

        VideoBean video4 = new VideoBean(R.raw.snow);
        // Sleet and every snow grade, day and night flurries included, share the snow video.
        video4.addWeatherType(ANIM_FOR_SLEET).addWeatherType(ANIM_DAY_SNOW_FLURRY).addWeatherType(ANIM_FOR_LIGHT_SNOW)
                .addWeatherType(ANIM_FOR_MODERATE_SNOW).addWeatherType(ANIM_FOR_HEAVY_SNOW).addWeatherType(ANIM_FOR_SNOWSTORM)
                .addWeatherType(ANIM_FOR_LIGHT_TO_MODERATE_SNOW).addWeatherType(ANIM_FOR_MODERATE_TO_HEAVY_SNOW).addWeatherType(ANIM_FOR_HEARVY_SNOW_TO_SNOWSTORM)
                .addWeatherType(ANIM_NIGHT_SNOW_FLURRY).setVideoColorBean("#819FB4","#9FB8C9");
        mVideoBeanList.add(video4);

        VideoBean video5 = new VideoBean(R.raw.fog);
        video5.addWeatherType(ANIM_DAY_FOGGY).addWeatherType(ANIM_NIGHT_FOGGY).setVideoColorBean("#7D96AF","#B1C5DB");
        mVideoBeanList.add(video5);

        VideoBean video6 = new VideoBean(R.raw.sand);
        video6.addWeatherType(ANIM_DAY_DUSTSTORM).addWeatherType(ANIM_NIGHT_DUSTSTORM).addWeatherType(ANIM_DAY_SAND).addWeatherType(ANIM_NIGHT_SAND).setVideoColorBean("#877968","#AB9E8F");
        mVideoBeanList.add(video6);

        VideoBean video7 = new VideoBean(R.raw.haze);
        video7.addWeatherType(ANIM_DAY_HAZE).addWeatherType(ANIM_NIGHT_HAZE).setVideoColorBean("#5A6D74","#5F787C");
        mVideoBeanList.add(video7);
    }

    /**
     * Synchronized so two first callers cannot both fill the list; the same instance is returned
     * on every call.
     */
    public static synchronized ArrayList<VideoBean> getVideoBeanList() {
        if (mVideoBeanList.size() == 0){
            initVideoList();
        }
        return mVideoBeanList;
    }

    /**
     * Scans every bean without stopping, so the last match would win; any code outside the list,
     * e.g. 50, gets a new default VideoColorBean instead of null.
     */
    public static VideoColorBean getVideoColorBeanByWeatherType(int weatherType){
        VideoColorBean videoColorBean = null;
        for (VideoBean videoBean : getVideoBeanList()) {
            if (videoBean.isContainWeatherType(weatherType)){
                videoColorBean = videoBean.getVideoColorBean();
            }
        }
        if (videoColorBean == null){
            videoColorBean = new VideoColorBean();
        }
        return videoColorBean;
    }

}
