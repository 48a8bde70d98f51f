/*
 * Models a response envelope of code, msg and data, where data carries six readings, each paired
 * with a *Level string, plus aqi, quality, levelIndex, indexMsg, pollutant and updateTime. Every
 * accessor is a plain get or set with no formatting or checks. Numbers are primitives, so a value
 * missing from the source reads as 0 and cannot be told apart from a real zero, while missing
 * strings stay null.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

public class FeedbackResponse {

    /**
     * code and msg sit beside data; code is an int, so an absent value reads as 0, and nothing in
     * this class interprets it.
     */
    private int code;
    private DataBean data;
    private String msg;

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

    /**
     * Flat holder with no nested types; all fields are independent, and no getter derives one
     * value from another.
     */
    public static class DataBean {

        /**
         * co is the only double among the readings; the others are int, so only this one keeps a
         * fractional part.
         */
        private double co;
        private int aqi;
        private int pm10;
        private int quality;
        private int o3;
        private String o3Level;
        /**
         * levelIndex is text here, whereas ThreeLiveDadaResponse.DataBean stores a field of the
         * same name as an int, so moving values between the two needs a conversion.
         */
        private String levelIndex;
        private int no2;
        private String no2Level;
        private int so2;
        private String so2Level;
        private String coLevel;
        private String indexMsg;
        private String pm10Level;
        /**
         * Kept as an unparsed String; no date or time format is enforced here.
         */
        private String updateTime;
        private String pollutant;
        private String pm25Level;
        private int pm25;

        public double getCo() {
            return co;
        }

        public void setCo(double co) {
            this.co = co;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getPm10() {
            return pm10;
        }

        public void setPm10(int pm10) {
            this.pm10 = pm10;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public int getO3() {
            return o3;
        }

        public void setO3(int o3) {
            this.o3 = o3;
        }

        public String getO3Level() {
            return o3Level;
        }

        public void setO3Level(String o3Level) {
            this.o3Level = o3Level;
        }

        public String getLevelIndex() {
            return levelIndex;
        }

        public void setLevelIndex(String levelIndex) {
            this.levelIndex = levelIndex;
        }

        public int getNo2() {
            return no2;
        }

        public void setNo2(int no2) {
            this.no2 = no2;
        }

        public String getNo2Level() {
            return no2Level;
        }

        public void setNo2Level(String no2Level) {
            this.no2Level = no2Level;
        }

        public int getSo2() {
            return so2;
        }

        public void setSo2(int so2) {
            this.so2 = so2;
        }

        public String getSo2Level() {
            return so2Level;
        }

        public void setSo2Level(String so2Level) {
            this.so2Level = so2Level;
        }

        public String getCoLevel() {
            return coLevel;
        }

        public void setCoLevel(String coLevel) {
            this.coLevel = coLevel;
        }

        public String getIndexMsg() {
            return indexMsg;
        }

        public void setIndexMsg(String indexMsg) {
            this.indexMsg = indexMsg;
        }

        public String getPm10Level() {
            return pm10Level;
        }

        public void setPm10Level(String pm10Level) {
            this.pm10Level = pm10Level;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPollutant() {
            return pollutant;
        }

        public void setPollutant(String pollutant) {
            this.pollutant = pollutant;
        }

        public String getPm25Level() {
            return pm25Level;
        }

        public void setPm25Level(String pm25Level) {
            this.pm25Level = pm25Level;
        }

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }
    }
}
