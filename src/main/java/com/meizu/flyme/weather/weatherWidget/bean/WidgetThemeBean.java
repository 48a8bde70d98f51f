/*
 * Holds the text colours a weather widget theme uses, kept as colour strings, along with two theme
 * flags, an Integer-to-Integer colour map and an int default colour. Every string colour starts at
 * a default. reset() puts the ten string colours and both flags back to their defaults and returns
 * this, so calls can be chained. It leaves hashForColors and defaultColor as they are. The six
 * setters for the older fields turn null or empty input into the field's default, while the four
 * flyme9 setters store whatever they get. The public constants are key names and are not read
 * anywhere in this class.
 */
package com.meizu.flyme.weather.weatherWidget.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class WidgetThemeBean {

    public static final String WIDGET_TEXT_COLOR = "textcolor";
    public static final String WIDGET_SWITCH = "switch";

    public static final String EXTRA_IS_LIGHT = "is_light";

    public static final String EXTRA_WIDGET_COLORS = "widget_color_list";
    public static final String EXTRA_DEFAULT_COLOR = "default_color";
    public static final String EXTRA_WIDGET_IDS = "widget_id_list";
    public static final String EXTRA_WIDGET_IS_LIGHTS = "widget_is_light_list";

    public static final String XML_KEY_FOR_CITY = "flyme7_city_text";
    public static final String XML_KEY_FOR_DESCIBE = "flyme7_weather_describe";
    public static final String XML_KEY_FOR_AQI = "flyme7_weather_aqi";
    public static final String XML_KEY_FOR_TEMP = "flyme7_temperature";

    public static final String XML_KEY_FOR_FLYME9_CITY_TEXT = "flyme9_city_text";
    public static final String XML_KEY_FOR_FLYME9_WEATHER_DESCRIBE = "flyme9_weather_describe";
    public static final String XML_KEY_FOR_FLYME9_WEATHER_AQI = "flyme9_weather_aqi";
    public static final String XML_KEY_FOR_FLYME9_TEMPERATURE = "flyme9_temperature";
    public static final String XML_KEY_FOR_WEATHER_WIDGET_BG_SWITCH = "flyme9_weather_widget_bg_switch";

    public static final String XML_KEY_FOR_TEMP_NO_SEARCH = "flyme7_temperature_no_search";
    public static final String XML_KEY_FOR_HOT_KEY = "flyme7_hotKeyWord";
    public static final String XML_KEY_FOR_SWITCH = "flyme7_status_color_switch";


    /**
     * In #AARRGGBB form, "#FFFFFF" is opaque white, and the hot-keyword default "#66000000" is
     * black with alpha 0x66 (102/255, about 40% opacity).
     */
    private static final String DEFAULT_THEME_TEXT_COLOR = "#FFFFFF";
    private static final String DEFAULT_THEME_HOTKEYWORD_TEXT_COLOR = "#66000000";
    private String tempColor = DEFAULT_THEME_TEXT_COLOR;
    private String cityNameColor = DEFAULT_THEME_TEXT_COLOR;
    private String weatherDescribeColor = DEFAULT_THEME_TEXT_COLOR;
    private String hotKeyWordColor = DEFAULT_THEME_HOTKEYWORD_TEXT_COLOR;
    private String noSearchTempColor = DEFAULT_THEME_TEXT_COLOR;
    private String aqiColor = DEFAULT_THEME_TEXT_COLOR;

    private String flyme9TempColor = DEFAULT_THEME_TEXT_COLOR;
    private String flyme9CityColor = DEFAULT_THEME_TEXT_COLOR;
    private String flyme9DescribeColor = DEFAULT_THEME_TEXT_COLOR;
    private String flyme9AqiColor = DEFAULT_THEME_TEXT_COLOR;

    /**
     * reset() restores both flags to these starting values: true and false.
     */
    private boolean isColorTheme = true;
    private boolean isWidgetBgTheme = false;

    /**
     * The getter returns this same map object, so a caller's puts change the bean directly.
     * setHashForColors swaps in the caller's map, and null is accepted.
     */
    private HashMap<Integer, Integer> hashForColors = new HashMap<>();
    /**
     * -1 is also the default WidgetThemeSP.getWidgetTextColor returns when nothing is stored.
     */
    private int defaultColor = -1;

    public WidgetThemeBean() {
    }

    /**
     * Only the string colours and flags are reset, so a map or default colour set earlier
     * survives. That lets one instance be reused as in bean.reset().setColorTheme(false).
     */
    public WidgetThemeBean reset() {
        tempColor = DEFAULT_THEME_TEXT_COLOR;
        cityNameColor = DEFAULT_THEME_TEXT_COLOR;
        weatherDescribeColor = DEFAULT_THEME_TEXT_COLOR;
        hotKeyWordColor = DEFAULT_THEME_HOTKEYWORD_TEXT_COLOR;
        noSearchTempColor = DEFAULT_THEME_TEXT_COLOR;
        aqiColor = DEFAULT_THEME_TEXT_COLOR;

        flyme9TempColor = DEFAULT_THEME_TEXT_COLOR;
        flyme9CityColor = DEFAULT_THEME_TEXT_COLOR;
        flyme9DescribeColor = DEFAULT_THEME_TEXT_COLOR;
        flyme9AqiColor = DEFAULT_THEME_TEXT_COLOR;

        isColorTheme = true;
        isWidgetBgTheme = false;
        return this;
    }

    public String getTempColor() {
        return tempColor;
    }

    /**
     * Null or empty input falls back to "#FFFFFF": setTempColor("") stores "#FFFFFF", and
     * setTempColor("#FF0000") stores "#FF0000". The format is never checked, so "abc" is stored as
     * given.
     */
    public void setTempColor(String tempColor) {
        this.tempColor = tempColor == null || TextUtils.isEmpty(tempColor) ? DEFAULT_THEME_TEXT_COLOR : tempColor;
    }

    public String getCityNameColor() {
        return cityNameColor;
    }

    public void setCityNameColor(String cityNameColor) {
        this.cityNameColor = cityNameColor == null || TextUtils.isEmpty(cityNameColor) ? DEFAULT_THEME_TEXT_COLOR : cityNameColor;
    }

    public String getWeatherDescribeColor() {
        return weatherDescribeColor;
    }

    public void setWeatherDescribeColor(String weatherDescribeColor) {
        this.weatherDescribeColor = weatherDescribeColor == null || TextUtils.isEmpty(weatherDescribeColor) ? DEFAULT_THEME_TEXT_COLOR : weatherDescribeColor;
    }

    public String getHotKeyWordColor() {
        return hotKeyWordColor;
    }

    /**
     * Unlike the other setters, empty or null input falls back to "#66000000", not white.
     */
    public void setHotKeyWordColor(String hotKeyWordColor) {
        this.hotKeyWordColor = hotKeyWordColor == null || TextUtils.isEmpty(hotKeyWordColor) ? DEFAULT_THEME_HOTKEYWORD_TEXT_COLOR : hotKeyWordColor;
    }

    public String getNoSearchTempColor() {
        return noSearchTempColor;
    }

    public void setNoSearchTempColor(String noSearchTempColor) {
        this.noSearchTempColor = noSearchTempColor == null || TextUtils.isEmpty(noSearchTempColor) ? DEFAULT_THEME_TEXT_COLOR : noSearchTempColor;
    }

    public String getAqiColor() {
        return aqiColor;
    }

    public void setAqiColor(String aqiColor) {
        this.aqiColor = aqiColor == null || TextUtils.isEmpty(aqiColor) ? DEFAULT_THEME_TEXT_COLOR : aqiColor;
    }

    public boolean isColorTheme() {
        return isColorTheme;
    }

    public void setColorTheme(boolean colorTheme) {
        isColorTheme = colorTheme;
    }

    public HashMap<Integer, Integer> getHashForColors() {
        return hashForColors;
    }

    /**
     * The argument is stored by reference, not copied. After setHashForColors(null),
     * getHashForColors() returns null.
     */
    public void setHashForColors(HashMap<Integer, Integer> hashForColors) {
        this.hashForColors = hashForColors;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public boolean isWidgetBgTheme() {
        return isWidgetBgTheme;
    }

    public void setWidgetBgTheme(boolean widgetBgTheme) {
        isWidgetBgTheme = widgetBgTheme;
    }

    public String getFlyme9TempColor() {
        return flyme9TempColor;
    }

    /**
     * There is no fallback here. setFlyme9TempColor(null) makes getFlyme9TempColor() return null
     * until reset() runs. The other three flyme9 setters behave the same way.
     */
    public void setFlyme9TempColor(String flyme9TempColor) {
        this.flyme9TempColor = flyme9TempColor;
    }

    public String getFlyme9CityColor() {
        return flyme9CityColor;
    }

    public void setFlyme9CityColor(String flyme9CityColor) {
        this.flyme9CityColor = flyme9CityColor;
    }

    public String getFlyme9DescribeColor() {
        return flyme9DescribeColor;
    }

    public void setFlyme9DescribeColor(String flyme9DescribeColor) {
        this.flyme9DescribeColor = flyme9DescribeColor;
    }

    public String getFlyme9AqiColor() {
        return flyme9AqiColor;
    }

    public void setFlyme9AqiColor(String flyme9AqiColor) {
        this.flyme9AqiColor = flyme9AqiColor;
    }
}
