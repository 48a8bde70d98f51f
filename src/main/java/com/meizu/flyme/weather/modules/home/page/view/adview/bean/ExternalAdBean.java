package com.meizu.flyme.weather.modules.home.page.view.adview.bean;

/**
 * One external ad of the ad config's cpAd list: the icon shown on the main card, its name, and
 * where a click goes (url, with targetUrl as the fallback).
 */
public class ExternalAdBean {

    private String name;
    private String img;
    private String url;
    private String targetUrl;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
