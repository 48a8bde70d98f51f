/*
 * Holds one scenic spot's weather page: the spot itself, an hourly and a daily forecast list, and
 * a list of nearby spots. Unlike the envelope responses beside it, it extends nothing, so it
 * carries no code or message and its fields are the payload itself. The outer class and its three
 * nested beans implement Serializable, so the whole object can go through Java serialization as
 * long as the list elements held at runtime are serializable too.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot's weather: the spot, its hourly and daily forecasts and the spots near it.
 */
public class ScenicHomeResponse implements Serializable {
    /**
     * When read with Gson, a key absent from the JSON leaves the matching field null, so callers
     * should check each part before use.
     */
    private ScenicBean scenic;
    private List<HourlyBean> hourly;
    private List<DailyBean> daily;
    /**
     * Nearby spots reuse the NearlyResponse type rather than a nested bean of this class.
     */
    private List<NearlyResponse> near;

    public ScenicBean getScenic() {
        return scenic;
    }

    public void setScenic(ScenicBean scenic) {
        this.scenic = scenic;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public void setHourly(List<HourlyBean> hourly) {
        this.hourly = hourly;
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    public List<NearlyResponse> getNear() {
        return near;
    }

    public void setNear(List<NearlyResponse> near) {
        this.near = near;
    }

    /**
     * The spot's identity and descriptive text; id is numeric while the other four fields are
     * strings.
     */
    public static class ScenicBean implements Serializable {
        private int id;
        private String name;
        private String image;
        private String characteristic;
        private String qualification;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }
    }

    /**
     * One hour of the forecast; all four fields are kept as strings, the temperature included, so
     * any arithmetic on it needs parsing first.
     */
    public static class HourlyBean implements Serializable {
        private String time;
        private String temperature;
        private String weather;
        private String icon;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * One day of the forecast. Unlike HourlyBean, the day's high and low are ints, while air
     * quality, humidity, UV index and the wind values stay strings and suggest is a list of
     * strings.
     */
    public static class DailyBean implements Serializable {
        private String date;
        private String weather;
        private String icon;
        /**
         * Both temperatures default to 0 when the key is missing, which looks the same as a real
         * reading of 0.
         */
        private int maxTemperature;
        private int minTemperature;
        private String aqi;
        private String humidity;
        private String uvIndex;
        private String wind;
        private String windPower;
        private List<String> suggest;
        /**
         * Defaults to false and only setSelected changes it; it is serialized along with the rest
         * of the day.
         */
        private boolean selected;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(int maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(int minTemperature) {
            this.minTemperature = minTemperature;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public List<String> getSuggest() {
            return suggest;
        }

        public void setSuggest(List<String> suggest) {
            this.suggest = suggest;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
