/*
 * Holds an air-quality snapshot: AQI, pollutant concentrations, level and quality text, color
 * strings, update times, city ranking, and an image and jump URL pair. AQI, PM10, PM25, rank and
 * city count are ints that default to 0. The other fields are strings that default to empty.
 */
package com.meizu.flyme.weather.common;

public class WeatherPmData {
    /**
     * Kept as an int, while the gas concentrations below are strings.
     */
    private int aqi = 0; // 空气质量指数
    private String co = ""; // 一氧化碳浓度 值
    private String color = ""; // 空气质量指数颜色 3F763F 16进制
    private String level = ""; // 空气质量指数等级   优 良
    private String no2 = ""; // 二氧化氮浓度 值
    private String o3 = ""; // 臭氧浓度 值
    private int pm10 = 0; // pm10 值
    private int pm25 = 0; // pm25 值
    private String quality = ""; //空气质量  正常
    private String so2 = "";// 二氧化硫浓度 值
    /**
     * Both timestamp and upDateTime are plain strings, set independently, with no conversion
     * between them.
     */
    private String timestamp = "";// 更新时间  毫秒数
    private String upDateTime = ""; // 更新时间戳
    /**
     * Set and read through setCityRank and getCityRank; it is ranked against cityCount.
     */
    private int cityrank = 0;
    private int cityCount = 0; // 当前所有城市的数量
    /**
     * The image URL and jump URL are set separately; nothing in this class ties one to the other.
     */
    private String mImgUrl = "";
    private String mJumpUrl = "";
    /**
     * A separate color string from color; it has its own setter and getter.
     */
    private String imgColor = "";

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    public void setCityRank(int cityrank) {
        this.cityrank = cityrank;
    }

    public int getPm10() {
        return pm10;
    }

    public int getPm25() {
        return pm25;
    }

    public int getAqi() {
        return aqi;
    }

    /**
     * The getters for co, so2 and no2 use upper-case names, but they return the same fields the
     * lower-case setters write.
     */
    public String getCO() {
        return co;
    }

    public String getSO2() {
        return so2;
    }

    public String getNO2() {
        return no2;
    }

    public String getQuality() {
        return quality;
    }

    public int getCityRank() {
        return cityrank;
    }

    public void setCityCount(int count) {
        this.cityCount = count;
    }

    public int getCityCount() {
        return this.cityCount;
    }

    public void setImageUrl(String url) {
        this.mImgUrl = url;
    }

    public void setJumpUrl(String url) {
        this.mJumpUrl = url;
    }

    public String getImageUrl() {
        return this.mImgUrl;
    }

    public String getJumpUrl() {
        return this.mJumpUrl;
    }

    public String getImgColor() {
        return imgColor;
    }

    public void setImgColor(String color) {
        this.imgColor = color;
    }
}
