/*
 * A NewCityItem with two flags: isSelect, false by default, drives the hot-city cell's look and
 * whether a tap adds or removes; isHot starts true.
 */
package com.meizu.flyme.weather.modules.city.search.view.hot.bean;

import com.meizu.flyme.weather.city.bean.NewCityItem;

public class HotCityItem extends NewCityItem {

    private boolean isSelect = false;
    private boolean isHot = true;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
