/*
 * A city list item that also carries a city count; its setter returns the same object so calls can
 * be chained.
 */
package com.meizu.flyme.weather.modules.city.view.bean;

import com.meizu.flyme.weather.city.bean.NewCityItem;

public class CityAddMenu extends NewCityItem {
    private int cityCount;

    public int getCityCount() {
        return cityCount;
    }

    public CityAddMenu setCityCount(int cityCount) {
        this.cityCount = cityCount;
        return this;
    }
}
