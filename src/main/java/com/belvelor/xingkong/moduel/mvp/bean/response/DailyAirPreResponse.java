/*
 * Wraps a list of DataBean points, each with a time string and int aqi, color and totalNumWeight
 * values. AirQualityFifResponse.DataBean extends this bean with date and level.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Hourly air quality.
 */
public class DailyAirPreResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * AirQualityFifResponse.DataBean inherits Serializable from here, so both kinds of item
     * serialize alike.
     */
    public static class DataBean implements Serializable {
        private String time;
        /**
         * These int fields read 0 until set, the same as a real 0.
         */
        private int aqi;
        private int color;
        private int totalNumWeight;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getTotalNumWeight() {
            return totalNumWeight;
        }

        public void setTotalNumWeight(int totalNumWeight) {
            this.totalNumWeight = totalNumWeight;
        }
    }
}
