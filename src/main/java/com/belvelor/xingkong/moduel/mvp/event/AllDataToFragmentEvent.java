/*
 * Holds a list of CityListResponse.DataBean entries for delivery. The reference is stored and
 * returned unchanged, so a null or empty list passes through as is and mutations are shared.
 */
package com.belvelor.xingkong.moduel.mvp.event;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityListResponse;

import java.util.List;

public class AllDataToFragmentEvent {
    private List<CityListResponse.DataBean> allCityDatas;

    public AllDataToFragmentEvent( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }

    public List<CityListResponse.DataBean> getData() {
        return allCityDatas;
    }

    public void setData( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }
}
