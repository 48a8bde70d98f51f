/*
 * Holds a two-sided weather comparison: raw and contrast each carry one RawBean of readings,
 * status texts, flags, life-index entries and chart points. Most accessors pass values through
 * unchanged, but several RawBean getters turn a stored Integer into display text by appending a
 * unit, and the is*Champ getters report a missing flag as false. No method depends on another
 * having been called first, and nothing here validates or cross-checks fields.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

public class CompareResponse {

    /**
     * Both sides of the comparison use the same RawBean type, so code that renders one side can
     * render the other through the same getters.
     */
    private RawBean raw;
    private RawBean contrast;

    public RawBean getRaw() {
        return raw;
    }

    public void setRaw(RawBean raw) {
        this.raw = raw;
    }

    public RawBean getContrast() {
        return contrast;
    }

    /**
     * One side of the comparison. Numeric and flag fields use Integer and Boolean wrappers rather
     * than primitives, so an absent value stays null instead of reading as 0 or false; each getter
     * treats that null differently, as noted on it.
     */
    public static class RawBean {

        private Integer aqi;
        private String recent;
        private String aqiStatus;
        private String unIndexStatus;
        private String wind;
        private Integer maxTemp;
        private Integer minTemp;
        private Integer uvIndex;
        private Integer rh;
        private Integer winp;
        private String dress;
        private String dressGrade;
        private Integer weatherCode;
        private String weatherText;
        private Integer precipitationTimes;
        private Integer probability;
        private String aqiLevel;
        private String uvIndexLevel;
        /**
         * Stored as nullable Boolean; read them through the is*Champ getters, which report null as
         * false.
         */
        private Boolean tempChamp;
        private Boolean windChamp;
        private Boolean rhChamp;
        private Boolean aqiChamp;
        private Boolean uvIndexChamp;//是否当前最好
        /**
         * Both lists stay null until their setters run, and the getters hand back the same list
         * objects that were stored, so changes made through them alter this bean.
         */
        private List<LifeIndexBean> lifeIndex;
        private List<ChartsDataBean> chartsData;

        /**
         * Status texts kept apart from the formatted getters below and returned unchanged.
         */
        private String tempStatus;
        private String rhStatus;
        private String winpStatus;

        public String getTempStatus() {
            return tempStatus;
        }

        public void setTempStatus(String tempStatus) {
            this.tempStatus = tempStatus;
        }

        public String getWinpStatus() {
            return winpStatus;
        }

        public void setWinpStatus(String winpStatus) {
            this.winpStatus = winpStatus;
        }

        public String getRhStatus() {
            return rhStatus;
        }

        public void setRhStatus(String rhStatus) {
            this.rhStatus = rhStatus;
        }

        public String getAqiStatus() {
            return aqiStatus;
        }

        public void setAqiStatus(String aqiStatus) {
            this.aqiStatus = aqiStatus;
        }

        public String getUnIndexStatus() {
            return unIndexStatus;
        }

        public void setUnIndexStatus(String unIndexStatus) {
            this.unIndexStatus = unIndexStatus;
        }

        public String getWeatherText() {
            return weatherText;
        }

        public void setWeatherText(String weatherText) {
            this.weatherText = weatherText;
        }

        public Integer getWeatherCode() {
            return weatherCode;
        }

        public void setWeatherCode(Integer weatherCode) {
            this.weatherCode = weatherCode;
        }

        /**
         * Returns display text, not a number: the stored Integer is concatenated with a degree
         * sign, so 23 gives "23°". The setter takes an Integer while this getter returns a String;
         * if maxTemp was never set, string concatenation turns the null into "null°" instead of
         * throwing.
         */
        public String getMaxTemp() {
            return maxTemp + "°";
        }

        public void setMaxTemp(Integer maxTemp) {
            this.maxTemp = maxTemp;
        }

        /**
         * Unlike getMaxTemp, the minimum comes back as the raw Integer with no unit and may be
         * null, so callers showing both must add the degree sign here themselves.
         */
        public Integer getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(Integer minTemp) {
            this.minTemp = minTemp;
        }

        public Integer getAqi() {
            return aqi;
        }

        public void setAqi(Integer aqi) {
            this.aqi = aqi;
        }

        public String getAqiLevel() {
            return aqiLevel;
        }

        public void setAqiLevel(String aqiLevel) {
            this.aqiLevel = aqiLevel;
        }

        public Integer getProbability() {
            return probability;
        }

        public void setProbability(Integer probability) {
            this.probability = probability;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        /**
         * Appends "级" to the stored Integer, so 3 becomes "3级"; a null field yields "null级".
         */
        public String getWinp() {
            return winp + "级";
        }

        public void setWinp(Integer winp) {
            this.winp = winp;
        }

        /**
         * Same formatting as getWinp: 7 becomes "7级", and null becomes "null级".
         */
        public String getUvIndex() {
            return uvIndex + "级";
        }

        public void setUvIndex(Integer uvIndex) {
            this.uvIndex = uvIndex;
        }

        public String getUvIndexLevel() {
            return uvIndexLevel;
        }

        public void setUvIndexLevel(String uvIndexLevel) {
            this.uvIndexLevel = uvIndexLevel;
        }

        /**
         * Appends a percent sign, so 65 becomes "65%"; a null rh gives "null%".
         */
        public String getRh() {
            return rh+"%";
        }

        public void setRh(Integer rh) {
            this.rh = rh;
        }

        public String getDress() {
            return dress;
        }

        public void setDress(String dress) {
            this.dress = dress;
        }

        public String getDressGrade() {
            return dressGrade;
        }

        public void setDressGrade(String dressGrade) {
            this.dressGrade = dressGrade;
        }

        public String getRecent() {
            return recent;
        }

        public void setRecent(String recent) {
            this.recent = recent;
        }

        public Integer getPrecipitationTimes() {
            return precipitationTimes;
        }

        public void setPrecipitationTimes(Integer precipitationTimes) {
            this.precipitationTimes = precipitationTimes;
        }

        /**
         * Maps a missing flag to false, so the result is never null and can be unboxed in a
         * condition without a NullPointerException; a null field gives false, TRUE gives true.
         */
        public Boolean isTempChamp() {
            if (tempChamp==null){
                return false;
            }
            return tempChamp;
        }

        public void setTempChamp(Boolean tempChamp) {
            this.tempChamp = tempChamp;
        }

        /**
         * Same null-to-false rule as isTempChamp, applied to windChamp.
         */
        public Boolean isWindChamp() {
            if (windChamp==null){
                return false;
            }
            return windChamp;
        }

        public void setWindChamp(Boolean windChamp) {
            this.windChamp = windChamp;
        }

        /**
         * Same null-to-false rule, applied to rhChamp.
         */
        public Boolean isRhChamp() {
            if (rhChamp==null){
                return false;
            }
            return rhChamp;
        }

        public void setRhChamp(Boolean rhChamp) {
            this.rhChamp = rhChamp;
        }

        /**
         * Same null-to-false rule, applied to aqiChamp.
         */
        public Boolean isAqiChamp() {
            if (aqiChamp ==null){
                return false;
            }
            return aqiChamp;
        }

        public void setAqiChamp(Boolean aqiChamp) {
            this.aqiChamp = aqiChamp;
        }

        /**
         * Last of the five champ getters that share the null-to-false rule.
         */
        public Boolean isUvIndexChamp() {
            if (uvIndexChamp==null){
                return false;
            }
            return uvIndexChamp;
        }

        public void setUvIndexChamp(Boolean uvIndexChamp) {
            this.uvIndexChamp = uvIndexChamp;
        }

        public List<LifeIndexBean> getLifeIndex() {
            return lifeIndex;
        }

        public void setLifeIndex(List<LifeIndexBean> lifeIndex) {
            this.lifeIndex = lifeIndex;
        }

        public List<ChartsDataBean> getChartsData() {
            return chartsData;
        }

        public void setChartsData(List<ChartsDataBean> chartsData) {
            this.chartsData = chartsData;
        }

        /**
         * Plain holder for one life-index entry: every field is a nullable wrapper or String, and
         * every getter returns it unchanged, with none of RawBean's unit formatting or null
         * defaults.
         */
        public static class LifeIndexBean {

            private Integer priority;
            private Integer ratio;
            private Integer level;
            private Integer total;
            private String text;
            private String typeName;
            private Integer type;

            public Integer getPriority() {
                return priority;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }

            public Integer getRatio() {
                return ratio;
            }

            public void setRatio(Integer ratio) {
                this.ratio = ratio;
            }

            public Integer getLevel() {
                return level;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public Integer getTotal() {
                return total;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }

        /**
         * One chart point. Its maxTemp getter returns the raw Integer, unlike RawBean.getMaxTemp,
         * which appends a degree sign, so code reading chart points gets a number rather than
         * text.
         */
        public static class ChartsDataBean {

            private Integer precipitationStatus;
            private String weather;
            private String date;
            private Integer maxTemp;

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

            public Integer getMaxTemp() {
                return maxTemp;
            }

            public void setMaxTemp(Integer maxTemp) {
                this.maxTemp = maxTemp;
            }

            public Integer getPrecipitationStatus() {
                return precipitationStatus;
            }

            public void setPrecipitationStatus(Integer precipitationStatus) {
                this.precipitationStatus = precipitationStatus;
            }
        }
    }
}
