/*
 * Stores sunrise and sunset times together with a display description and a spoken description of
 * the weather. All four strings start empty unless the constructor is given other values. The
 * correlations list is set only through the constructor.
 */
package com.meizu.flyme.weather.common;

import java.util.ArrayList;

/**
 * 日出日落天气数据存储
 */

public class SunRisesDown {

    private String sun_down_time = "";
    private String sun_rise_time = "";
    private String weatherDesc = "";
    private String weatherVoiceDesc = "";
    private ArrayList<Correlation> correlations;

    /**
     * Stores every argument as given, including null. The correlations list is kept by reference,
     * so later changes by the caller show through getCorrelations.
     */
    public SunRisesDown(String sun_down_time, String sun_rise_time, String weatherDesc,
            String weatherVoiceDesc, ArrayList<Correlation> correlations) {
        this.sun_down_time = sun_down_time;
        this.sun_rise_time = sun_rise_time;
        this.weatherDesc = weatherDesc;
        this.weatherVoiceDesc = weatherVoiceDesc;
        this.correlations = correlations;
    }

    /**
     * @Description:保存日落时间
     */
    public void setSunDownTime(String sun_down_time) {
        this.sun_down_time = sun_down_time;
    }

    /**
     * @Description:获取日落时间
     */
    public String getSunDownTime() {
        return sun_down_time;
    }

    /**
     * @Description:获取日出时间
     */
    public String getSunRiseTime() {
        return sun_rise_time;
    }

    /**
     * @Description:保存日出时间
     */
    public void setSunRiseTime(String sun_rise_time) {
        this.sun_rise_time = sun_rise_time;
    }

    /**
     * Returns the same list instance passed to the constructor, or null if null was passed.
     */
    public ArrayList<Correlation> getCorrelations() {
        return correlations;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public String getWeatherVoiceDesc() {
        return weatherVoiceDesc;
    }

    public void setWeatherVoiceDesc(String weatherVoiceDesc) {
        this.weatherVoiceDesc = weatherVoiceDesc;
    }
}
