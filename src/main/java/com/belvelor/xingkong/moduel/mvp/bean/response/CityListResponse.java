/*
 * Wraps a list of DataBean entries, each pairing an int cityId with a cityName. The id has the
 * same type as CityCurrentRequest's cityId, so it can be passed straight to setCityId.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Several cities' current weather.
 */
public class CityListResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int cityId;
        private String cityName;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
