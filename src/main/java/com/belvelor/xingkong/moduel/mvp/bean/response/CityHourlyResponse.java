/*
 * Holds an hourly forecast reply: a status code, a message and a list of DataBean hours. Each hour
 * carries time, temperature, condition, humidity, wind, visibility, cloud, air quality and index
 * values. Only temp, winp, conditiontext, rh, time, conditioncode, wind and foldStatus have
 * setters; the other hour fields are read-only in this class. foldStatus holds view state that no
 * reply value feeds, and every getter returns its field unchanged.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class CityHourlyResponse {

    /**
     * Status number of the reply; nothing here interprets it.
     */
    private int code;
    private String msg;
    /**
     * Hours in stored order, shared by reference between setData, getData and the caller.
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
     * One forecast hour. Nothing in it is computed, so values such as iconUrl and levelText read
     * back exactly as they were filled.
     */
    public static class DataBean {

        private int cloud;
        private int conditioncode;
        private String conditiontext;
        private String iconUrl;
        private String levelText;
        /**
         * An int here, while levelText next to it is text; both have getters only.
         */
        private int quality;
        private int rh;
        private int temp;
        private int thwindex;
        private String time;
        /**
         * Held as text rather than a number, so comparing UV levels requires parsing it first.
         */
        private String uvIndex;
        private int visibility;
        private String wind;
        private String windIcon;
        private int winp;
        /**
         * Primitive int, so an unfilled value reads as 0, the same as a real reading of 0.
         */
        private int aqi;
        //    是否折叠
        private boolean foldStatus;

        /**
         * Getter-only, like cloud, aqi, visibility, quality, windIcon, thwindex, uvIndex and
         * iconUrl; this class gives no way to change these after they are filled.
         */
        public String getLevelText() {
            return levelText;
        }

        public int getCloud() {
            return cloud;
        }

        /**
         * False by default and changed only through setFoldStatus, so every hour starts in the
         * false state.
         */
        public boolean isFoldStatus() {
            return foldStatus;
        }

        public void setFoldStatus(boolean foldStatus) {
            this.foldStatus = foldStatus;
        }

        public int getAqi() {
            return aqi;
        }

        public int getVisibility() {
            return visibility;
        }

        public int getQuality() {
            return quality;
        }

        public String getWindIcon() {
            return windIcon;
        }

        public int getThwindex() {
            return thwindex;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getWinp() {
            return winp;
        }

        public void setWinp(int winp) {
            this.winp = winp;
        }

        public String getConditiontext() {
            return conditiontext;
        }

        public void setConditiontext(String conditiontext) {
            this.conditiontext = conditiontext;
        }

        public int getRh() {
            return rh;
        }

        public void setRh(int rh) {
            this.rh = rh;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getConditioncode() {
            return conditioncode;
        }

        public void setConditioncode(int conditioncode) {
            this.conditioncode = conditioncode;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }
}
