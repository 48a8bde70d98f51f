package com.meizu.flyme.weather.modules.home.page.view.week.bean;

/**
 * Holds the data for the row that links to the fifteen-day forecast: the display text, text color,
 * city id and related fields. ViewBinderForWeekFuture reads these through the getters.
 */
public class WeatherOfWeekFuture {
    private String futureText;
    private String futureForecastUrl;
    private String cityId;
    private int startColor;
    private boolean isScenic;
    private String cityName;

    /**
     * The constructor sets only the text and the URL. cityId and cityName stay null, startColor
     * stays 0 and isScenic stays false until their setters run. cityId must be set to a numeric
     * string for a click in the binder to open the page.
     */
    public WeatherOfWeekFuture(String futureText, String futureForecastUrl) {
        this.futureText = futureText;
        this.futureForecastUrl = futureForecastUrl;
    }

    public String getFutureText() {
        return futureText;
    }

    public void setFutureText(String futureText) {
        this.futureText = futureText;
    }

    public String getFutureForecastUrl() {
        return futureForecastUrl;
    }

    public void setFutureForecastUrl(String futureForecastUrl) {
        this.futureForecastUrl = futureForecastUrl;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public boolean isScenic() {
        return isScenic;
    }

    public void setScenic(boolean scenic) {
        isScenic = scenic;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
