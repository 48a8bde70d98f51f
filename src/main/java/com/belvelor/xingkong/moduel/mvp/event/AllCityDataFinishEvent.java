/*
 * Wraps a list of CityListResponse.DataBean entries without copying. getData returns exactly what
 * the constructor or setData stored, including null.
 */
package com.belvelor.xingkong.moduel.mvp.event;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityListResponse;

import java.util.List;

public class AllCityDataFinishEvent {

    /**
     * A shared reference, not a snapshot.
     */
    private List<CityListResponse.DataBean> allCityDatas;

    public AllCityDataFinishEvent( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }

    public List<CityListResponse.DataBean> getData() {
        return allCityDatas;
    }

    public void setData( List<CityListResponse.DataBean> allCityDatas) {
        this.allCityDatas = allCityDatas;
    }
}
