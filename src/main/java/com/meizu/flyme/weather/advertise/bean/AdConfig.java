package com.meizu.flyme.weather.advertise.bean;

/**
 * One ad position of the server's ad config (the mzAd list of AllAdConfig): which ad of which ader
 * fills the position, and, for the splash, how many shows a day (frequency), how many minutes apart
 * (interval) and whether a hot start may show it.
 */
public class AdConfig {

    private int posId;
    private String adId;
    private int aderId;
    private int frequency;
    private int interval;
    private boolean hotStartSwitch;

    public int getPosId() {
        return posId;
    }

    public String getAdId() {
        return adId;
    }

    public int getAderId() {
        return aderId;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isHotStartSwitch() {
        return hotStartSwitch;
    }

    @Override
    public String toString() {
        return "AdConfig{posId=" + posId + ", adId='" + adId + "', aderId=" + aderId
                + ", frequency=" + frequency + ", interval=" + interval
                + ", hotStartSwitch=" + hotStartSwitch + "}";
    }
}
