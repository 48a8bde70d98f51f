/*
 * Holds one day of a weekly forecast: date, weekday, Celsius and Fahrenheit low and high strings,
 * icon id, weather type, air quality text and AQI. Every field starts as an empty string, or 0 for
 * the icon. A getter returns that default until its setter runs.
 */
package com.meizu.flyme.weather.common;

public class WeatherOfWeekData {
    /**
     * Date, temperatures, quality and aqi are all kept as strings, so callers must parse them to
     * do any arithmetic.
     */
    private String date = "";// 日期
    private String temp_from_c = "";// 最低温度
    private String temp_to_c = "";// 最高温度
    private String temp_from_f = "";// 最低温度
    private String temp_to_f = "";// 最高温度
    /**
     * Stays 0 until setImg is called.
     */
    private int img = 0;// 温度图标
    private String weather = "";// 天气类型
    private String week = "";// 星期
    private String quality = "";
    private String aqi = "";

    public void setDate(String date) {
        this.date = date;
    }

    public void setTempFromC(String temp_from_c) {
        this.temp_from_c = temp_from_c;
    }

    public void setTempToC(String temp_to_c) {
        this.temp_to_c = temp_to_c;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getDate() {
        return date;
    }

    public String getTempFromC() {
        return temp_from_c;
    }

    public String getTempToC() {
        return temp_to_c;
    }

    public String getTempFromF() {
        return temp_from_f;
    }

    public String getTempToF() {
        return temp_to_f;
    }

    public int getImg() {
        return img;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeek() {
        return week;
    }

    public String getQuality() {
        return quality;
    }

    public String getAqi() {
        return aqi;
    }
}
