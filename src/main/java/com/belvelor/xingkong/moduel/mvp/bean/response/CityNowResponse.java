/*
 * Holds the current-conditions reply: a status code, a message and a single DataBean, not a list,
 * for one place at one moment. The bean has location names, readings, air quality, solar and lunar
 * calendar values, pre-formatted date and week strings, icon and background references and a
 * day/night flag. Nearly every accessor returns its field untouched. getDate is the exception: it
 * returns only the text before the first space of the stored date. Field spellings are mixed, with
 * upper-case names such as TEMP and WIND beside camel-case ones, and accessor names follow each
 * field's own spelling.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

public class CityNowResponse {

    /**
     * Status number of the reply, stored as received; nothing in this class decides what counts as
     * success.
     */
    private int code;
    /**
     * A single object rather than a list; it is null until setData is called or the reply fills
     * it.
     */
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
     * One snapshot of current conditions. Calendar values appear twice, as separate numbers
     * (lunarYear, lunarMonth, lunarDay, weekDay) and as ready-made strings (formatSolarDate,
     * formatLunarDate, formatWeek), and nothing here keeps the two forms consistent.
     */
    public static class DataBean {

        // 城市名
        private String cityName;
        // 地区
        private String area;
        // 国家
        private String country;
        // 日期
        private String date;
        // 云量
        private int CLOUDCOVER;
        /**
         * Has a getter but no setter in this class, so it reads 0 unless filled when the reply is
         * built.
         */
        private int change;

        // 天气状况文字
        private String CONDITIONSTEXT;

        // 湿度
        private int HUMI;

        // 最高温度
        private int MAXTEM;

        // 最低温度
        private int MINTEM;

        // 温度
        private int TEMP;

        // 紫外线指数，例如：四级
        private String ULTRAVIOLETRAYS;

        // 风向，例如：北风4-5级
        private String WIND;

        // 风向指数
        private int WINP;

        // 空气质量指数
        private int aqi;

        // 空气质量指数描述，例如：优
        private String aqiDesc;

        // 年，例如：虎年【农历二月一日】
        private String cnEra;

        // 生活指数的等级
        private int comfort;

        // 农历日期
        private int lunarDay;

        // 农历月份
        private int lunarMonth;

        // 农历年份
        private int lunarYear;

        // 空气质量
        private String quality;

        // 露点温度
        private int td;

        // 更新时间，例如：2022-01-20 16:17:30
        private String updateTime;

        // 紫外线辐射指数
        private int uvindex;

        // 能见度
        private int visibility;

        // 天气代码
        private int weatherCode;

        // 一周的第几天
        private int weekDay;

        //天气图标
        private String iconUrl;
        //背景图片
        private String bgImage;
        //气压
        private int pressure;
        //阳历日期
        private String formatSolarDate;
        //农历日期
        private String formatLunarDate;
        /**
         * Ready-made week text, stored and returned as is, separate from the numeric weekDay.
         */
        private String formatWeek;
        //体感温度
        private int thwindex;
        //体感温度文本
        private String thwDesc;
        //是否白天
        private boolean isDaytime;
        //农历是否闰
        private boolean leap;

        //指数等级
        private String levelIndex;

        /**
         * Like area, country, formatSolarDate, formatLunarDate and iconUrl, this value is
         * read-only here, with no matching setter.
         */
        public int getChange() {
            return change;
        }

        public String getArea() {
            return area;
        }

        public String getCountry() {
            return country;
        }

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }

        public void setFormatWeek(String formatWeek) {
            this.formatWeek = formatWeek;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getFormatSolarDate() {
            return formatSolarDate;
        }

        public String getFormatLunarDate() {
            return formatLunarDate;
        }

        public String getFormatWeek() {
            return formatWeek;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getThwDesc() {
            return thwDesc;
        }

        public void setThwDesc(String thwDesc) {
            this.thwDesc = thwDesc;
        }

        /**
         * Splits on single spaces and keeps the first piece, so "2022-01-20 16:17:30" gives
         * "2022-01-20" and text without a space is returned whole. A null date throws inside the
         * try and is returned as null. A date made only of spaces splits into an empty array, so
         * index 0 throws and the unsplit text is returned; any such failure is printed, not
         * rethrown.
         */
        public String getDate() {
            String result = date;
            try {
                result = date.split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Stores the full text, time included; only getDate trims it, so code that needs the time
         * must keep its own copy.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public int getUvindex() {
            return uvindex;
        }

        public void setUvindex(int uvindex) {
            this.uvindex = uvindex;
        }

        public int getMINTEM() {
            return MINTEM;
        }

        public void setMINTEM(int MINTEM) {
            this.MINTEM = MINTEM;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public void setWeatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
        }

        public int getHUMI() {
            return HUMI;
        }

        public void setHUMI(int HUMI) {
            this.HUMI = HUMI;
        }

        public String getCnEra() {
            return cnEra;
        }

        public void setCnEra(String cnEra) {
            this.cnEra = cnEra;
        }

        public String getAqiDesc() {
            return aqiDesc;
        }

        public void setAqiDesc(String aqiDesc) {
            this.aqiDesc = aqiDesc;
        }

        public int getLunarMonth() {
            return lunarMonth;
        }

        public void setLunarMonth(int lunarMonth) {
            this.lunarMonth = lunarMonth;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(int weekDay) {
            this.weekDay = weekDay;
        }

        public int getMAXTEM() {
            return MAXTEM;
        }

        public void setMAXTEM(int MAXTEM) {
            this.MAXTEM = MAXTEM;
        }

        public boolean isLeap() {
            return leap;
        }

        public void setLeap(boolean leap) {
            this.leap = leap;
        }

        /**
         * The boolean field is itself named isDaytime, which is why its accessors read isIsDaytime
         * and setIsDaytime; a rename must keep them in step.
         */
        public boolean isIsDaytime() {
            return isDaytime;
        }

        public void setIsDaytime(boolean isDaytime) {
            this.isDaytime = isDaytime;
        }

        public String getWIND() {
            return WIND;
        }

        public void setWIND(String WIND) {
            this.WIND = WIND;
        }

        public int getVisibility() {
            return visibility;
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        public String getULTRAVIOLETRAYS() {
            return ULTRAVIOLETRAYS;
        }

        public void setULTRAVIOLETRAYS(String ULTRAVIOLETRAYS) {
            this.ULTRAVIOLETRAYS = ULTRAVIOLETRAYS;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getPressure() {
            return pressure;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }

        public int getComfort() {
            return comfort;
        }

        public void setComfort(int comfort) {
            this.comfort = comfort;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getCONDITIONSTEXT() {
            return CONDITIONSTEXT;
        }

        public void setCONDITIONSTEXT(String CONDITIONSTEXT) {
            this.CONDITIONSTEXT = CONDITIONSTEXT;
        }

        /**
         * Dew point reading, per the field comment, kept as an int with no conversion.
         */
        public int getTd() {
            return td;
        }

        public void setTd(int td) {
            this.td = td;
        }

        /**
         * Stored as text here, while the daily forecast entries hold levelIndex as an int, so
         * values cannot be compared between the two replies without converting.
         */
        public String getLevelIndex() {
            return levelIndex;
        }

        public void setLevelIndex(String levelIndex) {
            this.levelIndex = levelIndex;
        }

        public int getTEMP() {
            return TEMP;
        }

        public void setTEMP(int TEMP) {
            this.TEMP = TEMP;
        }

        public int getThwindex() {
            return thwindex;
        }

        public void setThwindex(int thwindex) {
            this.thwindex = thwindex;
        }

        public int getCLOUDCOVER() {
            return CLOUDCOVER;
        }

        public void setCLOUDCOVER(int CLOUDCOVER) {
            this.CLOUDCOVER = CLOUDCOVER;
        }

        /**
         * Primitive int, so a missing air-quality value reads as 0; aqiDesc and quality are
         * separate texts that are not derived from it.
         */
        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public int getWINP() {
            return WINP;
        }

        public void setWINP(int WINP) {
            this.WINP = WINP;
        }

        public int getLunarDay() {
            return lunarDay;
        }

        public void setLunarDay(int lunarDay) {
            this.lunarDay = lunarDay;
        }

        public int getLunarYear() {
            return lunarYear;
        }

        public void setLunarYear(int lunarYear) {
            this.lunarYear = lunarYear;
        }
    }
}
