/*
 * Holds the data for one real-time section: a required list of hourly weather entries and an
 * optional short-time weather bean. The constructor sets both together, and both are exposed as
 * public fields.
 */
package com.meizu.flyme.weather.modules.home.page.view.realTime.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.ShortTimeWeatherBean;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

public class RealTimeList {
    @NonNull
    public ArrayList<WeatherModelBean.ValueData.WeatherHourlysData> realTimes;
    /**
     * Starts as null and stays null when the constructor is given null, so readers must check it
     * before use.
     */
    public ShortTimeWeatherBean mojiDataBean = null;
    public RealTimeList(@NonNull ArrayList<WeatherModelBean.ValueData.WeatherHourlysData> realTimes,
                        ShortTimeWeatherBean mojiDataBean) {
        this.realTimes = realTimes;
        this.mojiDataBean = mojiDataBean;
    }
}
