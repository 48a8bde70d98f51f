/*
 * Wraps an air-quality reply: code and msg around a DataBean of pollutant readings, per-pollutant
 * quality grades and level texts, plus the overall aqi, quality and messages. Each getXxxColor
 * method maps its pollutant's quality grade to a color through MapAqiColor.qualityMapColor on
 * every call and stores nothing. RecyclerViewData is a separate display row holding titles, a
 * unit, a level, count text and a color int, for building list items from these readings.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import com.belvelor.xingkong.utils.MapAqiColor;

/**
 * desc   : 功能描述：详细各指数值
 */
public class AirParaResponse {


    /**
     * code : 200
     * msg : 成功
     * data : {"pm25":"38.000","aqi":32,"indexMsg":"空气质量满意，感觉良好，各类人群可正常活动。","pollutant":"PM2.5","quality":1,"pm10":"67.000","no2":"30.000","o3":"38.000","updateTime":"2017-12-01 15:00","co":"1.000","so2":"14.000"}
     */

    private int code;
    private String msg;
    /**
     * data is null until assigned, and getData returns it as it is.
     */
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

    /**
     * Readings are held in boxed types, Integer for most pollutants and Double for co, so an unset
     * reading is null rather than 0. The sample shows them as decimal strings such as 38.000.
     */
    public static class DataBean {
        /**
         * pm25 : 38.000
         * aqi : 32
         * indexMsg : 空气质量满意，感觉良好，各类人群可正常活动。
         * pollutant : PM2.5
         * quality : 1
         * pm10 : 67.000
         * no2 : 30.000
         * o3 : 38.000
         * updateTime : 2017-12-01 15:00
         * co : 1.000
         * so2 : 14.000
         */

        private Integer pm25;
        private Integer pm10;
        private Integer so2;
        private Integer no2;
        private Integer o3;
        private Double co;
        /**
         * aqi is a primitive int while the pollutant readings are boxed, so aqi reads as 0, never
         * null, when unset.
         */
        private int aqi;
        private String levelIndex;
        private String indexMsg;
        private String pollutant;
        /**
         * Per-pollutant grades are plain ints, so an unset grade is 0 and its color getter passes
         * 0 to qualityMapColor.
         */
        private int pm25Quality;
        private int pm10Quality;
        private int so2Quality;
        private int no2Quality;
        private int o3Quality;
        private int coQuality;
        /**
         * quality is the overall grade for the whole reading. It is separate from the six
         * per-pollutant grades and has no color getter here.
         */
        private int quality;
        private String updateTime;

        /**
         * Level texts are stored as given; nothing here derives them from the grades or the
         * readings.
         */
        private String pm25Level;
        private String pm10Level;
        private String so2Level;
        private String no2Level;
        private String o3Level;
        private String coLevel;

        /**
         * With pm25Quality 3, this returns qualityMapColor(3); a second call recomputes the value
         * rather than reading a cached one.
         */
        public int getPm25Color() {
            return MapAqiColor.qualityMapColor(pm25Quality);
        }

        public int getPm10Color() {
            return MapAqiColor.qualityMapColor(pm10Quality);
        }

        public int getSo2Color() {
            return MapAqiColor.qualityMapColor(so2Quality);
        }

        public int getNo2Color() {
            return MapAqiColor.qualityMapColor(no2Quality);
        }

        public int getO3Color() {
            return MapAqiColor.qualityMapColor(o3Quality);
        }

        public int getCoColor() {
            return MapAqiColor.qualityMapColor(coQuality);
        }

        /**
         * Getter for aqiMax, which is declared just below and has no setter, so it keeps whatever
         * the object was built with, 0 by default.
         */
        public int getAqiMax() {
            return aqiMax;
        }

        private int aqiMax;

        public String getPm10Level() {
            return pm10Level;
        }

        public void setPm10Level(String pm10Level) {
            this.pm10Level = pm10Level;
        }

        public Integer getO3() {
            return o3;
        }

        public void setO3(Integer o3) {
            this.o3 = o3;
        }

        public String getSo2Level() {
            return so2Level;
        }

        public void setSo2Level(String so2Level) {
            this.so2Level = so2Level;
        }

        public Integer getPm10() {
            return pm10;
        }

        public void setPm10(Integer pm10) {
            this.pm10 = pm10;
        }

        public String getCoLevel() {
            return coLevel;
        }

        public void setCoLevel(String coLevel) {
            this.coLevel = coLevel;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Double getCo() {
            return co;
        }

        public void setCo(Double co) {
            this.co = co;
        }

        public String getPollutant() {
            return pollutant;
        }

        public void setPollutant(String pollutant) {
            this.pollutant = pollutant;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public Integer getNo2() {
            return no2;
        }

        public void setNo2(Integer no2) {
            this.no2 = no2;
        }

        public String getLevelIndex() {
            return levelIndex;
        }

        public void setLevelIndex(String levelIndex) {
            this.levelIndex = levelIndex;
        }

        public String getPm25Level() {
            return pm25Level;
        }

        public void setPm25Level(String pm25Level) {
            this.pm25Level = pm25Level;
        }

        public Integer getPm25() {
            return pm25;
        }

        public void setPm25(Integer pm25) {
            this.pm25 = pm25;
        }

        public String getNo2Level() {
            return no2Level;
        }

        public void setNo2Level(String no2Level) {
            this.no2Level = no2Level;
        }

        public Integer getSo2() {
            return so2;
        }

        public void setSo2(Integer so2) {
            this.so2 = so2;
        }

        /**
         * Returns the primitive aqi, which is 0 when never set.
         */
        public int getAqi() {
            return aqi;
        }

        /**
         * Takes an Integer but stores it in the int field, so a null argument throws
         * NullPointerException on unboxing.
         */
        public void setAqi(Integer aqi) {
            this.aqi = aqi;
        }

        public String getO3Level() {
            return o3Level;
        }

        public void setO3Level(String o3Level) {
            this.o3Level = o3Level;
        }

        public String getIndexMsg() {
            return indexMsg;
        }

        public void setIndexMsg(String indexMsg) {
            this.indexMsg = indexMsg;
        }
    }


    /**
     * Display row built in one constructor call. The constructor takes cnTitle, enTitle, unit,
     * level, count, colorType; the body assigns level and count before unit, which has no effect
     * on the result.
     */
    public static class RecyclerViewData {
        /**
         * The field name starts with an upper-case letter, so the constructor and setCnTitle
         * assign it without this.
         */
        private String CnTitle;
        private String enTitle;
        private String unit;
        private String level;
        /**
         * Kept as text, so any number formatting has to happen before the row is built.
         */
        private String count;
        /**
         * Returned by both getColor and getColorType; the two getters are interchangeable.
         */
        private int colorType;

        public RecyclerViewData(String cnTitle, String enTitle, String unit, String level, String count, int colorType) {
            CnTitle = cnTitle;
            this.enTitle = enTitle;
            this.level = level;
            this.count = count;
            this.unit = unit;
            this.colorType = colorType;
        }

        public int getColor() {
            return colorType;
        }

        public String getCnTitle() {
            return CnTitle;
        }

        public void setCnTitle(String cnTitle) {
            CnTitle = cnTitle;
        }

        public String getEnTitle() {
            return enTitle;
        }

        public void setEnTitle(String enTitle) {
            this.enTitle = enTitle;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getColorType() {
            return colorType;
        }

        public void setColorType(int colorType) {
            this.colorType = colorType;
        }
    }
}
