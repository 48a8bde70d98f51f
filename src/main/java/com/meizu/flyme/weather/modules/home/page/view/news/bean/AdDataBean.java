/*
 * Pairs an AdData from the advertise API with a long update time, both replaceable through
 * setters; no method here compares the time with anything.
 */
package com.meizu.flyme.weather.modules.home.page.view.news.bean;

import com.meizu.advertise.api.AdData;

public class AdDataBean {
    /**
     * Evaluates to 60,000; nothing in this class reads it.
     */
    public static final int REFRESH_AD_DURATION = 1000 * 60;
    private AdData adData = null;
    private long updateTime = 0;

    public AdDataBean(AdData adData, long updateTime) {
        this.adData = adData;
        this.updateTime = updateTime;
    }

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
