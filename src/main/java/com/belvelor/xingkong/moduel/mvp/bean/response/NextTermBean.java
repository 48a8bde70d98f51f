package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The next solar term.
 */
public class NextTermBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String date;
        private int lunarYear;
        private int lunarMonth;
        private int lunarDay;
        private boolean leap;
        private int maxTemp;
        private int minTemp;
        private String dayConditionstext;
        private String nightConditionstext;
        private int prep_status;
        private int temp_status;
        private String termBgImg;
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

        public String getTermBgImg() {
            return termBgImg;
        }

        public void setTermBgImg(String termBgImg) {
            this.termBgImg = termBgImg;
        }

        public int getIsNull() {
            return isNull;
        }

        public void setIsNull(int isNull) {
            this.isNull = isNull;
        }
    }
}
