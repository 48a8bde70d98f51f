package com.meizu.flyme.weather.modules.home.homead.bean;

/**
 * One home ad of the ad config's homeAd list: the toolbar icon, its title, and where a click goes
 * (jumpUrl, with defaultJumpUrl as the fallback).
 */
public class HomeAdBean {

    private String title;
    private String img;
    private String jumpUrl;
    private String defaultJumpUrl;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getDefaultJumpUrl() {
        return defaultJumpUrl;
    }
}
