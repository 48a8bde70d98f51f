/*
 * Models a response envelope whose data is a list of entries, each a DataBean of day and night
 * weather codes and texts, temperatures, sun and moon times, and other readings. Every accessor
 * gets or sets a field unchanged, adding no units, unlike CompareResponse.RawBean. Numbers are
 * primitives, so missing values read as 0 or 0.0 while missing strings stay null. Field and
 * accessor names keep underscores such as next_full as they stand.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class ThreeLiveDadaResponse {

    /**
     * code and msg accompany the list; code is an int, so a missing code reads as 0, and nothing
     * in this class checks it before data is used.
     */
    private int code;
    private String msg;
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

    /**
     * Returns the stored list itself, so changes made through it alter this response; it is null
     * until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. Day and night have separate weather codes, cloud values and condition
     * texts, while maxTemp and minTemp are single ints covering the whole entry.
     */
    public static class DataBean {

        private String moonset;
        private String next_full;
        private String quality;
        private int uvindex;
        private String sunrise;
        private int maxTemp;
        private int minTemp;
        private String dayConditionstext;
        private int nightWeatherCode;
        private String nightConditionstext;
        /**
         * temp_status and prep_status are ints here, whereas CompareResponse.RawBean keeps its
         * status fields as Strings; nothing in this class maps one to the other.
         */
        private int temp_status;
        private int dayCloud;
        private int moonIcon;
        /**
         * rain and fraction are the only double fields, so only these two can hold fractional
         * values; every other number is an int.
         */
        private double rain;
        private String next_new;
        private int rh;
        private String sunset;
        private int aqi;
        private String wind;
        private String date;
        private int probprecip;
        private int nightCloud;
        private String suggest;
        private int dayWeatherCode;
        private String moonrise;
        private int comfort;
        private int winp;
        private int offset;
        private int visibility;
        private double fraction;
        private int levelIndex;
        private int airPressure;
        private int prep_status;
        private int moonphase;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoonset() {
            return moonset;
        }

        public void setMoonset(String moonset) {
            this.moonset = moonset;
        }

        /**
         * Returned as a bare int, whereas CompareResponse.RawBean.getUvIndex appends "级": a value
         * of 5 reads as 5 here and as "5级" there.
         */
        public int getUvindex() {
            return uvindex;
        }

        public void setUvindex(int uvindex) {
            this.uvindex = uvindex;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public String getDayConditionstext() {
            return dayConditionstext;
        }

        public void setDayConditionstext(String dayConditionstext) {
            this.dayConditionstext = dayConditionstext;
        }

        public int getMoonIcon() {
            return moonIcon;
        }

        public void setMoonIcon(int moonIcon) {
            this.moonIcon = moonIcon;
        }

        public int getNightWeatherCode() {
            return nightWeatherCode;
        }

        public void setNightWeatherCode(int nightWeatherCode) {
            this.nightWeatherCode = nightWeatherCode;
        }

        /**
         * Accessor names copy the underscored field names exactly, so renaming next_full means
         * renaming getNext_full and setNext_full along with it.
         */
        public String getNext_full() {
            return next_full;
        }

        public void setNext_full(String next_full) {
            this.next_full = next_full;
        }

        public double getRain() {
            return rain;
        }

        public void setRain(double rain) {
            this.rain = rain;
        }

        public int getWinp() {
            return winp;
        }

        public void setWinp(int winp) {
            this.winp = winp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public int getAirPressure() {
            return airPressure;
        }

        public void setAirPressure(int airPressure) {
            this.airPressure = airPressure;
        }

        public int getProbprecip() {
            return probprecip;
        }

        public void setProbprecip(int probprecip) {
            this.probprecip = probprecip;
        }

        public int getNightCloud() {
            return nightCloud;
        }

        public void setNightCloud(int nightCloud) {
            this.nightCloud = nightCloud;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public void setMoonrise(String moonrise) {
            this.moonrise = moonrise;
        }

        public int getComfort() {
            return comfort;
        }

        public void setComfort(int comfort) {
            this.comfort = comfort;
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

        public double getFraction() {
            return fraction;
        }

        public void setFraction(double fraction) {
            this.fraction = fraction;
        }

        public int getLevelIndex() {
            return levelIndex;
        }

        public void setLevelIndex(int levelIndex) {
            this.levelIndex = levelIndex;
        }

        public int getMoonphase() {
            return moonphase;
        }

        public void setMoonphase(int moonphase) {
            this.moonphase = moonphase;
        }

        public String getNightConditionstext() {
            return nightConditionstext;
        }

        public void setNightConditionstext(String nightConditionstext) {
            this.nightConditionstext = nightConditionstext;
        }

        public int getDayWeatherCode() {
            return dayWeatherCode;
        }

        public void setDayWeatherCode(int dayWeatherCode) {
            this.dayWeatherCode = dayWeatherCode;
        }

        public int getDayCloud() {
            return dayCloud;
        }

        public void setDayCloud(int dayCloud) {
            this.dayCloud = dayCloud;
        }

        /**
         * Returned as a bare int with no "%": where CompareResponse.RawBean.getRh gives "65%",
         * this gives 65.
         */
        public int getRh() {
            return rh;
        }

        public void setRh(int rh) {
            this.rh = rh;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        /**
         * aqi is a primitive here, so an entry without it reports 0, whereas
         * CompareResponse.RawBean keeps aqi as an Integer that stays null.
         */
        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getNext_new() {
            return next_new;
        }

        public void setNext_new(String next_new) {
            this.next_new = next_new;
        }

        public int getTemp_status() {
            return temp_status;
        }

        public void setTemp_status(int temp_status) {
            this.temp_status = temp_status;
        }

        public int getPrep_status() {
            return prep_status;
        }

        public void setPrep_status(int prep_status) {
            this.prep_status = prep_status;
        }
    }
}
