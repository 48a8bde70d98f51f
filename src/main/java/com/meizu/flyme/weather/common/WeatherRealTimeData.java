/*
 * Holds current weather conditions: weather type, UV text, temperature, update time, icon id and
 * background image URL, wind, humidity, feels-like temperature, sunrise and sunset, temperature
 * difference, carousel groups, and display and voice descriptions. All strings start empty, tempC
 * starts at 0 and img at 99. Each getter returns its field unchanged, so an unset value comes back
 * as that default.
 */
package com.meizu.flyme.weather.common;

import java.util.ArrayList;

public class WeatherRealTimeData {
    private String weather = "";// 天气类型:晴 多云 阴
    private String ziwaixian = "";// 紫外线强度
    /**
     * An int, while the feels-like temperature and tempDifference are strings.
     */
    private int tempC = 0;// 实况温度
    private String time = "";// 实况温度更新时间
    /**
     * getImg returns 99 until setImg is called.
     */
    private int img = 99;
    private String imgUrl = "";// 天气背景图片的URL
    /**
     * Read and written through setWd and getWd; likewise wS uses setWs and getWs, and sD uses
     * setSd and getSd.
     */
    private String wD = "";
    private String wS = "";
    private String sD = "";// 湿度
    private String sendibleTemp = "";// 体感温度
    private String sun_down_time = "";// 日落时间
    private String sun_rise_time = "";// 日出时间
    private String tempDifference = "";
    /**
     * A list of carousel groups, each group itself a list. It is null until setCarouselsList is
     * called and is shared by reference with the caller.
     */
    private ArrayList<ArrayList<Carousels>> carouselsList;
    private String weatherDesc = "";
    private String weatherVoiceDesc = "";

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setZiwaixian(String ziwaixian) {
        this.ziwaixian = ziwaixian;
    }

    public void setSd(String sd) {
        this.sD = sd;
    }

    public void setWd(String wd) {
        this.wD = wd;
    }

    public void setWs(String ws) {
        this.wS = ws;
    }

    public void setTempC(int tempC) {
        this.tempC = tempC;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setImgUrl(String url) {
        this.imgUrl = url;
    }

    public void setSendibleTemp(String sendibleTemp) {
        this.sendibleTemp = sendibleTemp;
    }

    public String getWeather() {
        return weather;
    }

    public String getSd() {
        return sD;
    }

    public String getWd() {
        return wD;
    }

    public String getWs() {
        return wS;
    }

    public String getZiwaixian() {
        return ziwaixian;
    }

    public int getTempC() {
        return tempC;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getImg() {
        return img;
    }

    public String getSendibleTemp() {
        return sendibleTemp;
    }

    public void setSunDownTime(String sun_down_time) {
        this.sun_down_time = sun_down_time;
    }

    /**
     * Plural name, but it returns the single sunset string stored by setSunDownTime.
     */
    public String getSunDownTimes() {
        return sun_down_time;
    }

    public void setSunRiseTime(String sun_rise_time) {
        this.sun_rise_time = sun_rise_time;
    }

    /**
     * Returns the string stored by setSunRiseTime.
     */
    public String getSunRiseTimes() {
        return sun_rise_time;
    }

    public String getTempDifference() {
        return tempDifference;
    }

    public void setTempDifference(String tempDifference) {
        this.tempDifference = tempDifference;
    }

    /**
     * Stores the given list by reference; later changes by the caller show through
     * getCarouselsList.
     */
    public void setCarouselsList(ArrayList<ArrayList<Carousels>> carousels) {
        this.carouselsList = carousels;
    }

    public ArrayList<ArrayList<Carousels>> getCarouselsList() {
        return this.carouselsList;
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
