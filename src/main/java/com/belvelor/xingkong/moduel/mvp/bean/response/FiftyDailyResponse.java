/*
 * Wraps a list of DataDTO days. Each day holds flat scalar fields plus nested types: SunriseDTO
 * and SunsetDTO with one time string each, a list of IndexDTO icon-and-text pairs, and a list of
 * HourlyDTO entries. Every nested type is Serializable, so a whole day serializes as one object
 * graph. SunsetDTO adds nothing to SunriseDTO, so both expose their value through getTime.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The 15-day reply: one DataDTO per day, from yesterday on.
 */
public class FiftyDailyResponse extends BaseResponse {
    /**
     * Null until set. Nothing here sorts or checks the list, so its size and order are whatever
     * was stored.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * The setters store what they are given without checks, so each field holds the last value
     * set.
     */
    public static class DataDTO implements Serializable {
        private String date;
        private String week;
        /**
         * A boolean held alongside the day's data; it is false until set.
         */
        private boolean userSelected;
        /**
         * A list of strings, null until set; nothing here fixes its length.
         */
        private List<String> background;
        private String dayCondition;
        private String nightCondition;
        private String dayIcon;
        private String nightIcon;
        /**
         * Daily temperatures are ints, while HourlyDTO keeps temperature as a String, so comparing
         * daily and hourly values needs a parse.
         */
        private int maxTemperature;
        private int minTemperature;
        /**
         * aqi, uvIndex, windPower, visibility, humidity and pressure are plain ints that read 0
         * until set, so a 0 cannot be told apart from a missing value.
         */
        private int aqi;
        private int uvIndex;
        private int windPower;
        /**
         * windDirection is text while windPower is a number; HourlyDTO repeats the same split.
         */
        private String windDirection;
        private int visibility;
        private int humidity;
        private int pressure;
        /**
         * The only float in the day; the setter enforces no range.
         */
        private float progress;
        private String moonIcon;
        /**
         * An int beside moonIcon, which is a string; nothing here ties the two together.
         */
        private int moonPhase;
        /**
         * A String here but an int in FortyDailyResponse.DataBean, so the two are not
         * interchangeable.
         */
        private String lunarDay;
        /**
         * precipProb and cloudRate are ints with no range check; both are 0 until set.
         */
        private int precipProb;
        private int cloudRate;
        /**
         * sunrise and sunset are separate objects, each null until set, so reading a time needs a
         * null check on the object first.
         */
        private SunriseDTO sunrise;
        private SunsetDTO sunset;
        /**
         * index and hourly are null until set and may also be set to empty lists.
         */
        private List<IndexDTO> index;
        private List<HourlyDTO> hourly;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public boolean isUserSelected() {
            return userSelected;
        }

        public void setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
        }

        public List<String> getBackground() {
            return background;
        }

        public void setBackground(List<String> background) {
            this.background = background;
        }

        public String getDayCondition() {
            return dayCondition;
        }

        public void setDayCondition(String dayCondition) {
            this.dayCondition = dayCondition;
        }

        public String getNightCondition() {
            return nightCondition;
        }

        public void setNightCondition(String nightCondition) {
            this.nightCondition = nightCondition;
        }

        public String getDayIcon() {
            return dayIcon;
        }

        public void setDayIcon(String dayIcon) {
            this.dayIcon = dayIcon;
        }

        public String getNightIcon() {
            return nightIcon;
        }

        public void setNightIcon(String nightIcon) {
            this.nightIcon = nightIcon;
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

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(int uvIndex) {
            this.uvIndex = uvIndex;
        }

        public int getWindPower() {
            return windPower;
        }

        public void setWindPower(int windPower) {
            this.windPower = windPower;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public void setWindDirection(String windDirection) {
            this.windDirection = windDirection;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public int getHumidity() {
            return humidity;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public int getPressure() {
            return pressure;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public String getMoonIcon() {
            return moonIcon;
        }

        public void setMoonIcon(String moonIcon) {
            this.moonIcon = moonIcon;
        }

        public int getMoonPhase() {
            return moonPhase;
        }

        public void setMoonPhase(int moonPhase) {
            this.moonPhase = moonPhase;
        }

        public String getLunarDay() {
            return lunarDay;
        }

        public void setLunarDay(String lunarDay) {
            this.lunarDay = lunarDay;
        }

        public int getPrecipProb() {
            return precipProb;
        }

        public void setPrecipProb(int precipProb) {
            this.precipProb = precipProb;
        }

        public int getCloudRate() {
            return cloudRate;
        }

        public void setCloudRate(int cloudRate) {
            this.cloudRate = cloudRate;
        }

        public SunriseDTO getSunrise() {
            return sunrise;
        }

        public void setSunrise(SunriseDTO sunrise) {
            this.sunrise = sunrise;
        }

        public SunsetDTO getSunset() {
            return sunset;
        }

        public void setSunset(SunsetDTO sunset) {
            this.sunset = sunset;
        }

        public List<IndexDTO> getIndex() {
            return index;
        }

        public void setIndex(List<IndexDTO> index) {
            this.index = index;
        }

        public List<HourlyDTO> getHourly() {
            return hourly;
        }

        public void setHourly(List<HourlyDTO> hourly) {
            this.hourly = hourly;
        }

        public static class SunriseDTO implements Serializable {
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Adds no fields and reuses SunriseDTO's time, so both events are read the same way and a
         * SunsetDTO can be passed where a SunriseDTO is expected.
         */
        public static class SunsetDTO extends SunriseDTO {
        }

        /**
         * A pair of strings, icon and text, each null until set.
         */
        public static class IndexDTO implements Serializable {
            private String icon;
            private String text;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * One hourly entry: time, temperature and icon as strings, and aqiLevel, windPower and
         * weatherCode as ints.
         */
        public static class HourlyDTO implements Serializable {
            private String time;
            private String temperature;
            private String icon;
            /**
             * An int level kept separate from the day's aqi value.
             */
            private int aqiLevel;
            private String windDirection;
            private int windPower;
            /**
             * An int stored beside the icon string; nothing here maps one to the other.
             */
            private int weatherCode;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getAqiLevel() {
                return aqiLevel;
            }

            public void setAqiLevel(int aqiLevel) {
                this.aqiLevel = aqiLevel;
            }

            public String getWindDirection() {
                return windDirection;
            }

            public void setWindDirection(String windDirection) {
                this.windDirection = windDirection;
            }

            public int getWindPower() {
                return windPower;
            }

            public int getWeatherCode() {
                return weatherCode;
            }

            public void setWeatherCode(int weatherCode) {
                this.weatherCode = weatherCode;
            }
        }
    }
}
