/*
 * Holds a longer-range daily forecast reply: a status code, a message and a list of DataBean days.
 * Each day carries date text, day and night condition codes and texts, a temperature range, wind
 * text and number, an air-quality number and text, and a suggestion. Every field has a plain
 * getter and setter with no derived logic, so a getter returns exactly what was last stored.
 * Neither class implements Serializable, and aqi is a primitive int here, so an unfilled value
 * reads as 0 rather than null.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class CityFortyResponse {

    /**
     * Status number of the reply, kept as received; nothing here checks it, so success handling
     * belongs to the caller.
     */
    private int code;
    private String msg;
    /**
     * Days in stored order; getData returns the same list reference that setData was given, so
     * edits through it change this reply.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One day of the long-range list: a reduced set of the daily values, with no icon, visibility,
     * sun, moon or view-state fields.
     */
    public static class DataBean {

        /**
         * Date text kept as stored; no splitting or parsing happens here.
         */
        private String date;
        private int nightConditioncode;
        private String dayConditiontext;
        /**
         * Numeric wind value kept beside the wind text; the two are set independently and neither
         * is derived from the other.
         */
        private int winp;
        private int maxTemp;
        /**
         * Primitive int, so a missing value cannot be told apart from a real reading of 0.
         */
        private int aqi;
        private String nightConditiontext;
        /**
         * Condition codes and texts for day and night are each set separately, so nothing keeps a
         * code in step with its text.
         */
        private int dayConditioncode;
        private String suggest;
        private String wind;
        private int minTemp;
        private String quality;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getNightConditioncode() {
            return nightConditioncode;
        }

        public void setNightConditioncode(int nightConditioncode) {
            this.nightConditioncode = nightConditioncode;
        }

        public String getDayConditiontext() {
            return dayConditiontext;
        }

        public void setDayConditiontext(String dayConditiontext) {
            this.dayConditiontext = dayConditiontext;
        }

        public int getWinp() {
            return winp;
        }

        public void setWinp(int winp) {
            this.winp = winp;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getNightConditiontext() {
            return nightConditiontext;
        }

        public void setNightConditiontext(String nightConditiontext) {
            this.nightConditiontext = nightConditiontext;
        }

        public int getDayConditioncode() {
            return dayConditioncode;
        }

        public void setDayConditioncode(int dayConditioncode) {
            this.dayConditioncode = dayConditioncode;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }
}
