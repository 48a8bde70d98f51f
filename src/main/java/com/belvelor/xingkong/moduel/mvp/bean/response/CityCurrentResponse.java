/*
 * Models a current-weather reply: code and msg around a DataBean of present conditions with the
 * day's max and min temperature. Every numeric field is a primitive int, so an unset value reads
 * as 0 rather than null. Wind is one string that holds direction and level together, as in the
 * sample 西北风 1级.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

public class CityCurrentResponse {


    /**
     * code : 200
     * msg : success
     * data : {"temp":1,"winp":30,"thwindex":2,"conditiontext":"多云","maxtemp":7,"rh":38,"updateTime":"2017-12-01 19:00:00","conditioncode":0,"mintemp":-2,"wind":"西北风 1级"}
     */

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

    public static class DataBean {
        /**
         * temp : 1
         * winp : 30
         * thwindex : 2
         * conditiontext : 多云
         * maxtemp : 7
         * rh : 38
         * updateTime : 2017-12-01 19:00:00
         * conditioncode : 0
         * mintemp : -2
         * wind : 西北风 1级
         */

        private int temp;
        private int winp;
        private int thwindex;
        /**
         * conditiontext and conditioncode are set separately; nothing links the text to the code.
         */
        private String conditiontext;
        private int maxtemp;
        private int rh;
        /**
         * Kept as the raw text from the reply; no date parsing happens in this class.
         */
        private String updateTime;
        private int conditioncode;
        private int mintemp;
        /**
         * Direction and level arrive in one string, so any splitting is left to callers.
         */
        private String wind;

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

        public int getThwindex() {
            return thwindex;
        }

        public void setThwindex(int thwindex) {
            this.thwindex = thwindex;
        }

        public String getConditiontext() {
            return conditiontext;
        }

        public void setConditiontext(String conditiontext) {
            this.conditiontext = conditiontext;
        }

        public int getMaxtemp() {
            return maxtemp;
        }

        public void setMaxtemp(int maxtemp) {
            this.maxtemp = maxtemp;
        }

        public int getRh() {
            return rh;
        }

        public void setRh(int rh) {
            this.rh = rh;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getConditioncode() {
            return conditioncode;
        }

        public void setConditioncode(int conditioncode) {
            this.conditioncode = conditioncode;
        }

        public int getMintemp() {
            return mintemp;
        }

        public void setMintemp(int mintemp) {
            this.mintemp = mintemp;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }
}
