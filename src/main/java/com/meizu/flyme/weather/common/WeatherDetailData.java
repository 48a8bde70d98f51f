/*
 * Holds one hourly detail entry: hour, temperature, icon id, weather text and a 24-hour time
 * string. Temperature and temp are separate fields with separate accessors.
 */
package com.meizu.flyme.weather.common;

/**
 * 天气详细数据变量
 */

public class WeatherDetailData {
    private String hour = "";
    private String Temperature = "";
    private int img;

    private String weather = "";
    /**
     * getTemp returns this default "99" until setTemp is called.
     */
    private String temp = "99";
    /**
     * getWeather24time returns this default "88:88" until setWeather24time is called.
     */
    private String weather24time = "88:88";

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getHour() {
        return hour;
    }

    public String getTemperature() {
        return Temperature;
    }

    public int getImg() {
        return img;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather24time() {
        return weather24time;
    }

    public void setWeather24time(String weather24time) {
        this.weather24time = weather24time;
    }
}
