/*
 * Serializable holder of a single int city id, read and written through its getter and setter; it
 * is 0 until set.
 */
package com.belvelor.xingkong.moduel.mvp.bean.request;

import java.io.Serializable;

/**
 * Request body naming a city.
 */
public class CityCurrentRequest implements Serializable {
    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
