/*
 * Nested holders for one city's weather payload. ValueData groups the city, realtime, daily,
 * hourly, index, alarm, unusual weather, forty-day, sun, travel, pm2.5 and ad parts, while
 * AlarmsData, FortyDay, UnusualWeather and NameValue are declared at the top level and reached
 * through ValueData's fields. Parsed fields are private with getters, and a few setters let the
 * app change a parsed value or attach local data. A key missing from the JSON leaves its field
 * null, 0 or false, so lists and nested objects may be null. AlarmsData and UnusualWeather can be
 * written back to JSON with Gson.
 */
package com.meizu.flyme.weather.modules.home.page.view.main.bean;

import com.google.gson.Gson;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.ExternalAdBean;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoColorBean;

import java.io.Serializable;
import java.util.List;

/**
 * One city's weather as the server sends it: {"code":200,"value":{...}}. Gson fills the fields
 * by name; the transient fields are set by the app and never parsed or saved.
 */
public class WeatherModelBean {
    /** Set by the screens from the system night mode; the page views read it when they bind. */
    public static boolean sIsNightMode;

    /** Set when the located city could not be found and the stored city was used instead. */
    public transient int locationErrorType;
    /**
     * Null when the JSON has no value object; every read of the city's data goes through it.
     */
    private ValueData value;

    public ValueData getValue() {
        return value;
    }

    /**
     * Gson builds it from the value object; each of its nested classes matches one sub-object or
     * one list element of that JSON.
     */
    public static class ValueData {
        private CityData city;
        /**
         * This city name is separate from city.name, and setCityName can replace it after parsing.
         */
        private String cityName;
        private boolean autoLocate;
        private RealtimeData realtime;
        private List<WeathersData> weathers;
        private List<WeatherHourlysData> weatherHourlys;
        /**
         * IndexesData here means the nested ValueData.IndexesData below, not
         * com.meizu.flyme.weather.common.IndexesData, because the member class shadows the other
         * name.
         */
        private List<IndexesData> indexes;
        /**
         * AlarmsData, UnusualWeather and FortyDay resolve to the nested classes declared directly
         * in WeatherModelBean, which are in scope from inside ValueData.
         */
        private List<AlarmsData> alarms;
        private UnusualWeather huaFengUnusual;
        private List<FortyDay> fortyDay;
        private SunRisesDownOverallData sunRisesDownOverall;
        private TravelConfig travelConfig;
        private Pm25Data pm25;
        private List<Pm25CorrelationData> pm25Correlation;
        private String typhoonTrackUrl;
        /**
         * Unlike the transient fields, this list is parsed and written by Gson like any other
         * field, and setAdBeanList can replace it.
         */
        private List<ExternalAdBean> adBeanList;

        public CityData getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public boolean isAutoLocate() {
            return autoLocate;
        }

        public void setAutoLocate(boolean autoLocate) {
            this.autoLocate = autoLocate;
        }

        public RealtimeData getRealtime() {
            return realtime;
        }

        public List<WeathersData> getWeathers() {
            return weathers;
        }

        public List<WeatherHourlysData> getWeatherHourlys() {
            return weatherHourlys;
        }

        public List<IndexesData> getIndexes() {
            return indexes;
        }

        public List<AlarmsData> getAlarms() {
            return alarms;
        }

        public UnusualWeather getHuaFengUnusual() {
            return huaFengUnusual;
        }

        public List<FortyDay> getFortyDay() {
            return fortyDay;
        }

        public SunRisesDownOverallData getSunRisesDownOverall() {
            return sunRisesDownOverall;
        }

        public TravelConfig getTravelConfig() {
            return travelConfig;
        }

        public Pm25Data getPm25() {
            return pm25;
        }

        public List<Pm25CorrelationData> getPm25Correlation() {
            return pm25Correlation;
        }

        public String getTyphoonTrackUrl() {
            return typhoonTrackUrl;
        }

        public List<ExternalAdBean> getAdBeanList() {
            return adBeanList;
        }

        public void setAdBeanList(List<ExternalAdBean> adBeanList) {
            this.adBeanList = adBeanList;
        }
        /**
         * Every value, aqi included, arrives as a string, so any numeric use needs parsing by the
         * reader.
         */
        public static class Pm25Data {
            private String aqi;
            private String quality;
            private String imgColor;
            private String imgUrl;
            private String cityrank;
            private String jumpUrl;

            public String getAqi() {
                return aqi;
            }

            public String getQuality() {
                return quality;
            }

            public String getImgColor() {
                return imgColor;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCityrank() {
                return cityrank;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }

        /**
         * Adds no members; it only names the element type of pm25Correlation, and Gson fills the
         * name and value fields inherited from NameValue.
         */
        public static class Pm25CorrelationData extends NameValue {
        }

        public static class CityData {
            /**
             * cityId is an int, so Gson rejects a non-numeric cityId with a parse error, while
             * hfCityId keeps the other id as text.
             */
            private int cityId;
            private String hfCityId;
            private String name;
            private String pname;
            private String tcname;
            private String icname;
            private boolean scenic;

            public int getCityId() {
                return cityId;
            }

            public String getHfCityId() {
                return hfCityId;
            }

            public String getName() {
                return name;
            }

            public String getPname() {
                return pname;
            }

            public String getTcname() {
                return tcname;
            }

            public String getIcname() {
                return icname;
            }

            public boolean isScenic() {
                return scenic;
            }
        }

        /**
         * sun_rise_time and sun_down_time also appear in SunRisesDownOverallData; the two copies
         * are parsed separately, and nothing here keeps them equal.
         */
        public static class RealtimeData {
            private String weather;
            private String temp;
            private String img;
            private String imgUrl;
            private String tempDifference;
            /**
             * The underscore names are the JSON keys themselves, since Gson matches keys to field
             * names, so renaming one of these fields stops it from being filled.
             */
            private String sun_rise_time;
            private String sun_down_time;
            /**
             * transient, so Gson neither fills nor writes it; it stays null until
             * setVideoColorBean is called.
             */
            private transient VideoColorBean videoColorBean;

            public String getWeather() {
                return weather;
            }

            public String getTemp() {
                return temp;
            }

            public String getImg() {
                return img;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getTempDifference() {
                return tempDifference;
            }

            public String getSun_rise_time() {
                return sun_rise_time;
            }

            public String getSun_down_time() {
                return sun_down_time;
            }

            public VideoColorBean getVideoColorBean() {
                return videoColorBean;
            }

            public void setVideoColorBean(VideoColorBean videoColorBean) {
                this.videoColorBean = videoColorBean;
            }
        }

        /**
         * One entry of the daily list, with day and night weather and that day's air quality.
         */
        public static class WeathersData {
            private String date;
            private String week;
            private String weather;
            private String img;
            private String night_weather;
            private String night_img;
            /**
             * Day and night temperatures are strings as sent, so a reader that compares them must
             * parse them first.
             */
            private String temp_day_c;
            private String temp_night_c;
            private String aqi;
            private String quality;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public String getWeather() {
                return weather;
            }

            public String getImg() {
                return img;
            }

            public String getNight_weather() {
                return night_weather;
            }

            public String getNight_img() {
                return night_img;
            }

            public String getTemp_day_c() {
                return temp_day_c;
            }

            public String getTemp_night_c() {
                return temp_night_c;
            }

            public String getAqi() {
                return aqi;
            }

            public String getQuality() {
                return quality;
            }
        }

        /**
         * setHour, setWeather and setTemp rewrite a parsed entry in place, so every list holding
         * the same object sees the change.
         */
        public static class WeatherHourlysData {
            private String hour;
            private String weather;
            private String img;
            private String temp;
            /**
             * type and the three ints after it default to 0 when their keys are absent; sunState
             * and both colours also have setters, so the app can fill them after parsing.
             */
            private int type;
            private int sunState;
            private int startColor;
            private int stautsColor;

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public String getImg() {
                return img;
            }

            public String getTemp() {
                return temp;
            }

            public void setTemp(String temp) {
                this.temp = temp;
            }

            public int getType() {
                return type;
            }

            public int getSunState() {
                return sunState;
            }

            public void setSunState(int sunState) {
                this.sunState = sunState;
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
        }

        /**
         * Serializable together with its reminder list, whose elements inherit Serializable from
         * NameValue. newCityItem is transient, so both Java serialization and Gson skip it, and it
         * comes back null.
         */
        public static class IndexesData implements Serializable {
            private String name;
            private String level;
            private String content;
            private String iconUrl;
            private String backgroundUrl;
            private String cityName;
            private List<IndexReminderData> indexReminder;
            private int indexType;
            private String liveIndexType;
            private String channelId;
            /**
             * targetLocatoin and defaultLocatoin are matched to JSON keys by name, so their
             * spelling must stay as it is for Gson to fill them.
             */
            private String targetLocatoin;
            private String defaultLocatoin;
            private transient NewCityItem newCityItem;

            public String getName() {
                return name;
            }

            public String getLevel() {
                return level;
            }

            public String getContent() {
                return content;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<IndexReminderData> getIndexReminder() {
                return indexReminder;
            }

            public int getIndexType() {
                return indexType;
            }

            public String getLiveIndexType() {
                return liveIndexType;
            }

            public String getTargetLocatoin() {
                return targetLocatoin;
            }

            public String getDefaultLocatoin() {
                return defaultLocatoin;
            }

            public NewCityItem getNewCityItem() {
                return newCityItem;
            }

            public void setNewCityItem(NewCityItem newCityItem) {
                this.newCityItem = newCityItem;
            }

            /**
             * Parses the channelId string on every call. Integer.parseInt throws
             * NumberFormatException when the string is null, empty or not a whole number; for
             * example, "12" gives 12 and "12a" throws.
             */
            public int getChannelIdInteger() {
                return Integer.parseInt(channelId);
            }
            /**
             * Adds nothing to NameValue; it gives the indexReminder list its own element type for
             * Gson.
             */
            public static class IndexReminderData extends NameValue {
            }

        }

        public static class SunRisesDownOverallData {
            private String sun_rise_time;
            private String sun_down_time;
            private String weatherDesc;
            private List<CorrelationOverallsData> correlationOveralls;

            public String getSun_rise_time() {
                return sun_rise_time;
            }

            public String getSun_down_time() {
                return sun_down_time;
            }

            public String getWeatherDesc() {
                return weatherDesc;
            }

            public List<CorrelationOverallsData> getCorrelationOveralls() {
                return correlationOveralls;
            }
            public static class CorrelationOverallsData extends NameValue {
            }

        }

        public static class TravelConfig {
            private String name;
            private String hfCityId;
            private boolean scenic;
            /**
             * transient, so it starts false after every parse, and canShow stays false until
             * setCanShowGuide(true) is called. For example, scenic true from the server gives
             * false, then true after that call.
             */
            private transient boolean canShowGuide;

            public String getName() {
                return name;
            }

            public String getHfCityId() {
                return hfCityId;
            }

            public void setHfCityId(String hfCityId) {
                this.hfCityId = hfCityId;
            }

            /**
             * Overwrites the parsed scenic flag, the other input of canShow.
             */
            public void setScenic(boolean scenic) {
                this.scenic = scenic;
            }

            public void setCanShowGuide(boolean canShowGuide) {
                this.canShowGuide = canShowGuide;
            }

            /** The scenic guide shows only for a scenic city on the page that may show it. */
            public boolean canShow() {
                return canShowGuide && scenic;
            }
        }

    }

    /** A name and its value: a pollutant, an index reminder or a sun-and-moon correlation. */
    public static class NameValue implements Serializable {
        /**
         * No setters: name and value get their content only from Gson's reflective parsing.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class AlarmsData {
        private String infoid;
        private String cityName;
        private String title;
        private String name;
        private String typeNo;
        private String alarmLevelNo;
        private String content;
        private String precaution;
        /**
         * expired comes from the JSON, and setExpired can overwrite it; toJsonString writes it
         * back along with the other fields.
         */
        private boolean expired;

        public String getInfoid() {
            return infoid;
        }

        public String getCityName() {
            return cityName;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getTypeNo() {
            return typeNo;
        }

        public String getAlarmLevelNo() {
            return alarmLevelNo;
        }

        public String getContent() {
            return content;
        }

        public String getPrecaution() {
            return precaution;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        /**
         * Builds a new Gson per call and writes the alarms as a JSON array, leaving out null
         * fields as Gson does by default; a null list gives the text null and an empty list gives
         * [].
         */
        public static String toJsonString(List<AlarmsData> alarms) {
            return new Gson().toJson(alarms);
        }
    }

    /**
     * count is 0 when its key is absent, while type and date stay as the server's strings.
     */
    public static class FortyDay {
        private String type;
        private int count;
        private String date;

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * Reached through ValueData.huaFengUnusual; its expired flag is parsed and, unlike the one in
     * AlarmsData, has no setter.
     */
    public static class UnusualWeather {
        private String type;
        private String unusualWeather;
        private String description;
        private List<Defense> defense;
        private boolean expired;

        public String getType() {
            return type;
        }

        public String getUnusualWeather() {
            return unusualWeather;
        }

        public String getDescription() {
            return description;
        }

        public List<Defense> getDefense() {
            return defense;
        }

        public boolean isExpired() {
            return expired;
        }

        /**
         * Writes this object, defense list included, as JSON with a fresh Gson. Null fields are
         * left out, and expired is always written because a boolean is never null.
         */
        public String toJsonString() {
            return new Gson().toJson(this);
        }
        public static class Defense {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

    }
}
