/*
 * Holds a daily forecast reply: a status code, a message and a list of per-day DataBean entries
 * with day and night conditions, temperatures, air quality, wind, sun and moon times, and a few
 * values the app keeps for display. The outer class and DataBean implement Serializable, so a
 * whole reply or a single day can be written wherever Java serialization is used. WeatherData is a
 * separate nested holder for one shown value (text figure, unit, description and optional image,
 * colour, unit number and moon icon) and does not implement Serializable. Almost every getter
 * returns its field as stored; getDayIconUrl and getVisibilityString instead derive text from a
 * stored number.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

public class CityDailyResponse implements Serializable {


    /**
     * Status number of the reply, stored as received; nothing in this class tests it, so callers
     * decide which codes mean success.
     */
    private int code;
    private String msg;
    /**
     * Days in the order they were stored; setData keeps the given list reference and getData
     * returns that same reference, so changes made through either are shared with this object.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Which fields are filled depends on the constructor chosen, because count, unit and
     * description have no setters and are fixed once the object is built.
     */
    public static class WeatherData {
        /**
         * -1 marks that no image was given: the two constructors without an img parameter leave
         * this default, so getImg() returns -1 for objects built through them.
         */
        private int img = -1;
        /**
         * unitNumber, color and moonIcon stay null unless a constructor that takes them or their
         * setter fills them in.
         */
        private String count, unit, description, unitNumber, color, moonIcon;

        /**
         * Image-plus-text form; color, moonIcon and unitNumber stay null.
         */
        public WeatherData(int img, String count, String unit, String description) {
            this.img = img;
            this.count = count;
            this.unit = unit;
            this.description = description;
        }

        /**
         * Fullest form, adding a moon icon and a colour to the image and text; unitNumber is left
         * null.
         */
        public WeatherData(String moonIcon, int img, String count, String unit, String description, String color) {
            this.moonIcon = moonIcon;
            this.img = img;
            this.count = count;
            this.unit = unit;
            this.description = description;
            this.color = color;
        }

        /**
         * Text-only form: img keeps its default of -1 and the optional strings stay null.
         */
        public WeatherData(String count, String unit, String description) {
            this.count = count;
            this.unit = unit;
            this.description = description;
        }

        /**
         * Text-only form with a colour and a separate unit number; img stays -1 and moonIcon stays
         * null.
         */
        public WeatherData(String count, String unit, String description, String color, String unitNumber) {
            this.count = count;
            this.unit = unit;
            this.description = description;
            this.color = color;
            this.unitNumber = unitNumber;
        }

        public String getMoonIcon() {
            return moonIcon;
        }

        public void setMoonIcon(String moonIcon) {
            this.moonIcon = moonIcon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getImg() {
            return img;
        }

        public String getCount() {
            return count;
        }

        public String getUnit() {
            return unit;
        }

        public String getDescription() {
            return description;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

    }

    /**
     * One forecast day. position and userSelected are not derived from any reply value and hold
     * view state set through their setters, while sunAndMoon attaches a separate object.
     */
    public static class DataBean implements Serializable {
        // 日期，例如：2021-12-21 00:00:00
        private String date;

        // 周几：例如：周二
        private String week;
        // 白日天气代码，例如：8
        private int dayWeatherCode;
        // 白日天气图标地址
        private String dayIconUrl;

        // 白日天气状况代码，例如：1005
        private int dayConditioncode;
        /**
         * Integer moon icon value, separate from the string field moon_icon below; getMoonIcon and
         * setMoonIcon use this field, getMoon_icon and setMoon_icon use the other.
         */
        private int moonIcon;

        /**
         * Starts at 0 and changes only through setPosition.
         */
        private int position = 0;
        // 白日天气状况文字，例如：多云
        private String dayConditionstext;

        // 夜间天气状况代码
        private int nightConditioncode;

        // 夜间天气状况文字，例如：多云
        private String nightConditionstext;


        // 最高温度，例如：21
        private int maxTemp;

        // 最低温度，例如：11
        private int minTemp;

        // 空气质量概述，例如：29
        private Integer aqi;

        // 空气质量描述，例如：良
        private String quality;

        // 生活指数描述
        private String suggest;

        // 风向，例如：西北风
        private String wind;

        // 风向指数，例如：21
        private int winp;

        // 风向图标
        private String windIcon;

        // 能见度
        private int visibility;

        // 云量
        private int dayCloud;

        //湿度
        private int rh;

        //舒适度
        private int comfort;

        // 紫外线等级描述，例如：强紫外线辐射
        private String uvLevel;

        // 日出，例如：07:03
        private String sunrise;

        // 日落，例如：17:37
        private String sunset;

        // 月相
        private int moonphase;

        // 月亮升起，2021-12-21 05:52:00
        private String moonrise;

        // 月亮落下，2021-12-21 14:58:00
        private String moonset;

        //月亮图标
        private String moon_icon;

        // 下次满月，12-29
        private String next_full;

        // 下次新月，01-13
        private String next_new;

        // 天气指数
        private float fraction;

        // 天气指数的等级
        private int levelIndex;


        //用户选中的日期
        private boolean userSelected;

        /**
         * Null until setSunAndMoon is called, so readers must check it before use.
         */
        private SunAndMoonResponse sunAndMoon;

        public SunAndMoonResponse getSunAndMoon() {
            return sunAndMoon;
        }

        public void setSunAndMoon(SunAndMoonResponse sunAndMoon) {
            this.sunAndMoon = sunAndMoon;
        }

        public String getUvLevel() {
            return uvLevel;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * False by default and changed only through setUserSelected.
         */
        public boolean isUserSelected() {
            return userSelected;
        }

        public void setUserSelected(boolean userSelected) {
            this.userSelected = userSelected;
        }

        public String getMoon_icon() {
            return moon_icon;
        }

        public void setMoon_icon(String moon_icon) {
            this.moon_icon = moon_icon;
        }

        /**
         * Builds the address from a fixed base path, dayWeatherCode and the suffix .png, so a day
         * code of 8 names the file 8.png in the day icon folder, and an unset code gives 0.png.
         */
        public String getDayIconUrl() {
            return "https://resource.weatherat.com/frontend/huayun/cloud-weather/weather-icon/day/" + dayWeatherCode + ".png";
        }

        public void setDayIconUrl(String dayIconUrl) {
            this.dayIconUrl = dayIconUrl;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Like uvLevel, next_new, next_full, levelIndex, rh, dayCloud, comfort and visibility,
         * this value has a getter but no setter in this class.
         */
        public float getFraction() {
            return fraction;
        }

        public String getNext_new() {
            return next_new;
        }

        public String getNext_full() {
            return next_full;
        }

        public int getLevelIndex() {
            return levelIndex;
        }

        public int getRh() {
            return rh;
        }

        public int getDayCloud() {
            return dayCloud;
        }

        public int getComfort() {
            return comfort;
        }

        public int getVisibility() {
            return visibility;
        }

        /**
         * Integer division drops the remainder, so 12500 gives "12" and 999 gives 0, which returns
         * "<1". Any value below 1000, including 0 and negatives, takes the "<1" branch.
         */
        public String getVisibilityString() {
            if (getVisibility() / 1000 < 1) {
                return "<1";
            } else {
                return getVisibility() / 1000 + "";
            }
        }

        public String getWindIcon() {
            return windIcon;
        }

        public void setWindIcon(String windIcon) {
            this.windIcon = windIcon;
        }

        /**
         * Boxed, so a value that was never filled reads back as null rather than 0; unboxing that
         * null into an int throws a NullPointerException.
         */
        public Integer getAqi() {
            return aqi;
        }

        /**
         * Takes a primitive, which is boxed on assignment, so this setter cannot put the value
         * back to null.
         */
        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDayConditioncode() {
            return dayConditioncode;
        }

        public void setDayConditioncode(int dayConditioncode) {
            this.dayConditioncode = dayConditioncode;
        }

        /**
         * Reads and writes the field dayConditionstext. The accessor pair drops the s after
         * Condition, so a rename has to look for both spellings.
         */
        public String getDayConditiontext() {
            return dayConditionstext;
        }

        public void setDayConditiontext(String dayConditionstext) {
            this.dayConditionstext = dayConditionstext;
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

        public int getMoonIcon() {
            return moonIcon;
        }

        public void setMoonIcon(int moonIcon) {
            this.moonIcon = moonIcon;
        }

        public int getMoonphase() {
            return moonphase;
        }

        public void setMoonphase(int moonphase) {
            this.moonphase = moonphase;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public void setMoonrise(String moonrise) {
            this.moonrise = moonrise;
        }

        public String getMoonset() {
            return moonset;
        }

        public void setMoonset(String moonset) {
            this.moonset = moonset;
        }

        public int getNightConditioncode() {
            return nightConditioncode;
        }

        public void setNightConditioncode(int nightConditioncode) {
            this.nightConditioncode = nightConditioncode;
        }

        /**
         * Same spelling split as the day pair: the field is nightConditionstext, while the
         * accessors drop the s.
         */
        public String getNightConditiontext() {
            return nightConditionstext;
        }

        public void setNightConditiontext(String nightConditionstext) {
            this.nightConditionstext = nightConditionstext;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public int getWinp() {
            return winp;
        }

        public void setWinp(int winp) {
            this.winp = winp;
        }
    }
}
