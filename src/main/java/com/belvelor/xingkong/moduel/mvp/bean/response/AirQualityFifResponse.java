/*
 * Wraps the reply's list of entries. Each DataBean inherits time, aqi, color and totalNumWeight
 * from DailyAirPreResponse.DataBean and adds date and level as strings.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

/**
 * 15-day air quality: an hourly air-quality point with its date and level.
 */
public class AirQualityFifResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * As a subclass, an instance can be passed wherever a DailyAirPreResponse.DataBean is
     * expected.
     */
    public static class DataBean extends DailyAirPreResponse.DataBean {
        private String date;
        private String level;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
