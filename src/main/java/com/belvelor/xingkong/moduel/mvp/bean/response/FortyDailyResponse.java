/*
 * Wraps a list of DataBean days. Each day carries a date string, a lunar date as three ints with a
 * leap flag, and max and min temperatures as ints. It also holds day and night condition texts and
 * icon strings, aqi with quality and an aqiBg string, wind and winp strings, and four int status
 * or marker fields. Unlike FiftyDailyResponse.DataDTO it has no nested types, so every value sits
 * directly on the day.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The 40-day reply: one DataBean per day, from today on.
 */
public class FortyDailyResponse extends BaseResponse {
    /**
     * Null until set; nothing here sorts or trims the list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String date;
        /**
         * The lunar date is split into year, month and day ints, each 0 until set, with leap as a
         * separate boolean beside them.
         */
        private int lunarYear;
        private int lunarMonth;
        private int lunarDay;
        private boolean leap;
        /**
         * maxTemp and minTemp are ints, so a reply with both at 0 looks the same as an unset day.
         */
        private int maxTemp;
        private int minTemp;
        /**
         * Kept as spelled, and getDayConditionstext and getNightConditionstext follow the same
         * spelling.
         */
        private String dayConditionstext;
        private String nightConditionstext;
        private String dayIconImg;
        private String nightIconImg;
        /**
         * aqi and quality are ints and aqiBg is a string. The three are set independently, and
         * nothing here keeps them consistent.
         */
        private int aqi;
        private int quality;
        private String aqiBg;
        private String wind;
        /**
         * Like wind, winp is a String, so no arithmetic is done on it here.
         */
        private String winp;
        /**
         * prep_status and temp_status keep their underscores in the accessors too; both are ints
         * and read 0 until set.
         */
        private int prep_status;
        private int temp_status;
        /**
         * isClick and isNull are ints, not booleans, so callers compare them as numbers through
         * getIsClick and getIsNull.
         */
        private int isClick;
        private int isNull;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getLunarYear() {
            return lunarYear;
        }

        public void setLunarYear(int lunarYear) {
            this.lunarYear = lunarYear;
        }

        public int getLunarMonth() {
            return lunarMonth;
        }

        public void setLunarMonth(int lunarMonth) {
            this.lunarMonth = lunarMonth;
        }

        public int getLunarDay() {
            return lunarDay;
        }

        public void setLunarDay(int lunarDay) {
            this.lunarDay = lunarDay;
        }

        public boolean isLeap() {
            return leap;
        }

        public void setLeap(boolean leap) {
            this.leap = leap;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public String getDayConditionstext() {
            return dayConditionstext;
        }

        public void setDayConditionstext(String dayConditionstext) {
            this.dayConditionstext = dayConditionstext;
        }

        public String getNightConditionstext() {
            return nightConditionstext;
        }

        public void setNightConditionstext(String nightConditionstext) {
            this.nightConditionstext = nightConditionstext;
        }

        public String getDayIconImg() {
            return dayIconImg;
        }

        public void setDayIconImg(String dayIconImg) {
            this.dayIconImg = dayIconImg;
        }

        public String getNightIconImg() {
            return nightIconImg;
        }

        public void setNightIconImg(String nightIconImg) {
            this.nightIconImg = nightIconImg;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getAqiBg() {
            return aqiBg;
        }

        public void setAqiBg(String aqiBg) {
            this.aqiBg = aqiBg;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getWinp() {
            return winp;
        }

        public void setWinp(String winp) {
            this.winp = winp;
        }

        public int getPrep_status() {
            return prep_status;
        }

        public void setPrep_status(int prep_status) {
            this.prep_status = prep_status;
        }

        public int getTemp_status() {
            return temp_status;
        }

        public void setTemp_status(int temp_status) {
            this.temp_status = temp_status;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public int getIsNull() {
            return isNull;
        }

        public void setIsNull(int isNull) {
            this.isNull = isNull;
        }
    }
}
