package com.meizu.flyme.weather.weatherWidget.bean;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.List;

/**
 * The widget's weather for one city, as the server sends it in the value of a WeatherResponse
 * and as it is handed on to the host in JSON. autoLocation and locationErrorMsg are set here.
 */
public class WidgetWeatherBean {
    private String cityId;
    private String cityName;
    private String weather;
    private String temp;
    private String img;
    private long refreshInterval;
    private List<WeatherModelBean.ValueData.WeatherHourlysData> weatherHourlys;
    private boolean autoLocation;
    private int locationErrorMsg;

    public String getCityId() {
        return cityId;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public List<WeatherModelBean.ValueData.WeatherHourlysData> getWeatherHourlys() {
        return weatherHourlys;
    }

    public void setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
    }

    public void setLocationErrorMsg(int locationErrorMsg) {
        this.locationErrorMsg = locationErrorMsg;
    }
}
