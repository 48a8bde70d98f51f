/*
 * Holds a forecast response as plain mutable state: a status code, a message and a list of per-day
 * DataBean entries with day and night conditions, temperatures, sun and moon times, and air and
 * wind readings. There is no logic. Every setter stores its argument as given, and every getter
 * returns the stored value or reference, so a caller that mutates the list from getData also
 * changes this object. Until they are set, int and double fields read 0, the timestamp reads 0L,
 * and String and list fields read null.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class TwoForecastResponse {

    /**
     * Status value of the response. It stays 0 when never set, so a real 0 cannot be told apart
     * from an absent value.
     */
    private int  code;
    private String msg;
    /**
     * Per-day entries, null until setData is called, so callers must check before iterating. The
     * list is held by reference and is never copied, sorted or checked for duplicates.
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

    /**
     * Returns the same list instance that was set, or null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list. Its fields are independent: nothing here checks that minTemp is
     * not above maxTemp, that sunrise comes before sunset, or that any value falls in a range.
     */
    public static class DataBean {

        /**
         * Kept as a raw string, like moonrise, moonset, sunrise and sunset. No parsing or format
         * check happens here, so code that reads these values must parse them itself.
         */
        private String date;
        /**
         * Plain string with no format check applied.
         */
        private String dayConditionsUrl;
        private int aqi;
        private int airPressure;
        private int dayCloud;
        /**
         * dayConditionscode and dayWeatherCode are separate int fields with separate accessors,
         * and nothing here ties one to the other; the same holds for the night pair.
         */
        private int dayConditionscode;
        private String dayConditionstext;
        private int dayWeatherCode;
        private int maxTemp;
        private int minTemp;
        private int pm25;
        private int phase;
        private String moonrise;
        private String moonset;
        private int nightCloud;
        private int nightConditionscode;
        private String nightConditionstext;
        private int nightWeatherCode;
        private int probprecip;
        private int quality;
        /**
         * rain, windDir and wins are doubles, so fractional values survive. The other readings are
         * ints, so a fractional source value must be narrowed by the caller before setting.
         */
        private double rain;
        private int rh;
        private String sunrise;
        private String sunset;
        /**
         * The only long field, so it can hold values beyond the int range that the other numeric
         * fields cannot.
         */
        private long timestamp;
        private int uvIndex;
        private int visibility;
        /**
         * wind is text while windDir and wins are numbers, so a textual value and the numeric
         * readings can disagree without any check here.
         */
        private String wind;
        private double windDir;
        private double wins;
        private int winp;

        public String getDayConditionsUrl() {
            return dayConditionsUrl;
        }

        public void setDayConditionsUrl(String dayConditionsUrl) {
            this.dayConditionsUrl = dayConditionsUrl;
        }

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

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public int getDayConditionscode() {
            return dayConditionscode;
        }

        public void setDayConditionscode(int dayConditionscode) {
            this.dayConditionscode = dayConditionscode;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        /**
         * Returns the stored double unchanged, or 0.0 when never set.
         */
        public double getWindDir() {
            return windDir;
        }

        public void setWindDir(double windDir) {
            this.windDir = windDir;
        }

        public String getDayConditionstext() {
            return dayConditionstext;
        }

        public void setDayConditionstext(String dayConditionstext) {
            this.dayConditionstext = dayConditionstext;
        }

        public int getNightWeatherCode() {
            return nightWeatherCode;
        }

        public void setNightWeatherCode(int nightWeatherCode) {
            this.nightWeatherCode = nightWeatherCode;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getPhase() {
            return phase;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public double getWins() {
            return wins;
        }

        public void setWins(double wins) {
            this.wins = wins;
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

        public String getMoonrise() {
            return moonrise;
        }

        public void setMoonrise(String moonrise) {
            this.moonrise = moonrise;
        }

        public int getNightCloud() {
            return nightCloud;
        }

        public void setNightCloud(int nightCloud) {
            this.nightCloud = nightCloud;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public String getNightConditionstext() {
            return nightConditionstext;
        }

        public void setNightConditionstext(String nightConditionstext) {
            this.nightConditionstext = nightConditionstext;
        }

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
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

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getNightConditionscode() {
            return nightConditionscode;
        }

        public void setNightConditionscode(int nightConditionscode) {
            this.nightConditionscode = nightConditionscode;
        }

        public int getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(int uvIndex) {
            this.uvIndex = uvIndex;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }
}
