package com.belvelor.xingkong.moduel.mvp.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * Request body naming a city, for the 40-day forecast.
 */
public class CityFortyRequest implements Serializable {
    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
