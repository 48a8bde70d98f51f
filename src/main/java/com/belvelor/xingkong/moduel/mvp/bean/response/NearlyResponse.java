/*
 * A single Serializable spot record that does not extend BaseResponse, so it has no code or msg.
 * It holds an int id and eight strings: name, area, image, distance, businessTime, temperature,
 * weather and airQuality.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot near a city, with its current weather.
 */
public class NearlyResponse implements Serializable {
    private int id;
    private String name;
    private String area;
    private String image;
    /**
     * A String, so sorting spots by distance needs a parse first. Comparing the raw strings orders
     * them as text, so "10" sorts before "9".
     */
    private String distance;
    private String businessTime;
    /**
     * temperature, weather and airQuality are strings, each null until set, so a spot missing one
     * needs a null check before display.
     */
    private String temperature;
    private String weather;
    private String airQuality;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }
}
