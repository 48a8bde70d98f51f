/*
 * Holds the data for one short-time weather display: a Condition, a City and an SfcData block,
 * plus two int colour values. Nothing is computed. Every field is written by its setter and read
 * back by its getter with no checks, so object fields stay null and numbers stay 0 until set.
 * SfcData is the only part with its own defaults: rain starts at 0 and the timestamp is taken when
 * the object is built. It also carries a list of PercentData entries, each pairing a float with a
 * description.
 */
package com.meizu.flyme.weather.modules.home.page.view.main.bean;

import java.util.List;

public class ShortTimeWeatherBean {
    /**
     * Each of these three is null until its setter runs, so code reading them through the getters
     * has to allow for null.
     */
    private Condition condition;
    private City city;
    private SfcData sfc;
    /**
     * Both are plain ints with no range check, and they read as 0 until set.
     */
    private int startColor ;
    private int stautsColor ;
    public void setSfc(SfcData sfc) {
        this.sfc = sfc;
    }

    public SfcData getSfc() {
        return sfc;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getStautsColor() {
        return stautsColor;
    }

    public void setStautsColor(int stautsColor) {
        this.stautsColor = stautsColor;
    }


    /**
     * Weather-condition record. The time strings updateTime, sunRise and sunSet are kept as raw
     * text with no parsing. Every numeric field defaults to 0, so an unset value cannot be told
     * apart from a real reading of 0.
     */
    public static class Condition {
        /**
         * windSpeed is the only fractional field; the other numbers are ints and cannot hold a
         * fraction.
         */
        private double windSpeed;
        private int humidity;
        private String condition;
        private int realFeel;
        private String tips;
        private String windDir;
        private int pressure;
        private String updateTime;
        private int uvi;
        private int icon;
        private int windLevel;
        private int temp;
        private String sunRise;
        private String sunSet;
        private int vis;

        public void setVis(int vis) {
            this.vis = vis;
        }

        public int getVis() {
            return vis;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getTemp() {
            return temp;
        }

        public void setWindLevel(int windLevel) {
            this.windLevel = windLevel;
        }

        public int getWindLevel() {
            return windLevel;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }

        public void setUvi(int uvi) {
            this.uvi = uvi;
        }

        public int getUvi() {
            return uvi;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public int getPressure() {
            return pressure;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getTips() {
            return tips;
        }

        public void setRealFeel(int realFeel) {
            this.realFeel = realFeel;
        }

        public int getRealFeel() {
            return realFeel;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getCondition() {
            return condition;
        }

        public void setSunSet(String sunSet) {
            this.sunSet = sunSet;
        }

        public String getSunSet() {
            return sunSet;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public int getHumidity() {
            return humidity;
        }

        public void setWindSpeed(double windSpeed) {
            this.windSpeed = windSpeed;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        public void setSunRise(String sunRise) {
            this.sunRise = sunRise;
        }

        public String getSunRise() {
            return sunRise;
        }


    }

    /**
     * Location record. cityId is an int that reads 0 until set, and ianatimezone is held as a
     * plain string, not converted to a time-zone object here.
     */
    public static class City {
        private String counname;
        private String ianatimezone;
        private String secondaryname;
        private String pname;
        private String name;
        private int cityId;

        public void setCounname(String counname) {
            this.counname = counname;
        }

        public String getCounname() {
            return counname;
        }

        public void setIanatimezone(String ianatimezone) {
            this.ianatimezone = ianatimezone;
        }

        public String getIanatimezone() {
            return ianatimezone;
        }

        public void setSecondaryname(String Secondaryname) {
            this.secondaryname = Secondaryname;
        }

        public String getSecondaryname() {
            return secondaryname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPname() {
            return pname;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getCityId() {
            return cityId;
        }
    }

    /**
     * Block stored under sfc. Unlike the other nested records it initialises two fields itself, so
     * a fresh instance already has rain 0 and a current timestamp.
     */
    public static class SfcData {
        private String banner;
        private int rain =0;
        private String notice;
        /**
         * Null until setPercent runs; no empty list is created by default.
         */
        private List<PercentData> percent;
        /**
         * Milliseconds since the epoch, taken at construction. Without a setTimestamp call, two
         * instances built 500 ms apart differ by 500.
         */
        private long timeStamp = System.currentTimeMillis();

        public long getTimestamp(){
            return timeStamp;
        }

        /**
         * Replaces the construction-time value; any long is accepted, including 0 or negatives.
         */
        public void setTimestamp(long currentTimeMillis) {
            this.timeStamp = currentTimeMillis;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBanner() {
            return banner;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to that list show
         * through getPercent; null is accepted.
         */
        public void setPercent(List<PercentData> percent) {
            this.percent = percent;
        }

        public List<PercentData> getPercent() {
            return percent;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice() {
            return notice;
        }

        public int getRain() {
            return rain;
        }

        public void setRain(int rain) {
            this.rain = rain;
        }

        /**
         * One entry of the percent list: a float and its description. No range is enforced on the
         * float, so whoever fills it decides whether it is a fraction or a whole percentage.
         */
        public static class PercentData {

            private float percent;
            private String desc;

            public void setPercent(float percent) {
                this.percent = percent;
            }

            public float getPercent() {
                return percent;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
