/*
 * Holds the list of PM2.5-related entries in one object; the field is public and marked non-null,
 * and the constructor stores the caller's list reference rather than a copy.
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

public class PollutantList {
    @NonNull
    public ArrayList<WeatherModelBean.ValueData.Pm25CorrelationData> pm25CorrelationData;

    public PollutantList(@NonNull ArrayList<WeatherModelBean.ValueData.Pm25CorrelationData> pm25CorrelationData) {
        this.pm25CorrelationData = pm25CorrelationData;
    }
}
