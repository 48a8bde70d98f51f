package com.meizu.flyme.weather.common;

/**
 * One air quality value: its name, value and icon url.
 */
public class WeatherCorrelation {
    private String name = "";
    private String value = "";
    private String iconUrl = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
