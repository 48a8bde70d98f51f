/*
 * Holds one day's four rise and set times, for the sun and the moon, each as a string exactly as
 * received; nothing here parses or checks them. It stands alone rather than extending
 * BaseResponse.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Sun and moon times of one day.
 */
public class SunAndMoonResponse implements Serializable {
    /**
     * Each time stays null until it is set or read from a key that is present.
     */
    private String sunrise;
    private String sunset;
    private String moonrise;
    private String moonset;

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }
}
