/*
 * Carries a text string and a city id between callers, with only setters and getters.
 */
package com.meizu.flyme.weather.modules.home.page.view.news.bean;

public class NewsDataChangeBean {
    /**
     * Starts as an empty string, unlike cityId, which starts as null.
     */
    private String futureText = "";
    private String cityId = null;

    public String getFutureText() {
        return futureText;
    }

    public void setFutureText(String futureText) {
        this.futureText = futureText;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
