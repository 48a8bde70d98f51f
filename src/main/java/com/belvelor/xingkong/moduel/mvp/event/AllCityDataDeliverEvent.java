/*
 * Carries a list of CityListResponse.DataBean entries by reference. The constructor and setData
 * store the list as given, and getData returns that same instance, so changes made by a receiver
 * reach the sender.
 */
package com.belvelor.xingkong.moduel.mvp.event;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityListResponse;

import java.util.List;

public class AllCityDataDeliverEvent {
    private List<CityListResponse.DataBean> allCityDatas;

    public AllCityDataDeliverEvent( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }

    public List<CityListResponse.DataBean> getData() {
        return allCityDatas;
    }

    public void setData( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }
}
