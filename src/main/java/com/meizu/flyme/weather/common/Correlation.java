package com.meizu.flyme.weather.common;

/**
 * One value shown beside the sunrise and sunset: its name, value and icon url.
 */
public class Correlation {
    private String correlationName = "";
    private String correlationValue = "";
    private String correlationUrl = "";

    public String getCorrelationName() {
        return correlationName;
    }

    public String getCorrelationValue() {
        return correlationValue;
    }

    public String getCorrelationUrl() {
        return correlationUrl;
    }
}
