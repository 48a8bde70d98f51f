/*
 * Pairs a list of index entries with a weather description string. Both public fields are assigned
 * directly from the constructor arguments, and the list is marked non-null.
 */
package com.meizu.flyme.weather.modules.home.page.view.correlation.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

/**
 * Describe:指数列表
 *
 */

public class CorrelationList {
    @NonNull
    public ArrayList<WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData> correlations;
    public String weatherDescrption;

    public CorrelationList(
            @NonNull ArrayList<WeatherModelBean.ValueData.SunRisesDownOverallData.CorrelationOverallsData> correlations, String weatherDesc) {
        this.correlations = correlations;
        this.weatherDescrption = weatherDesc;
    }
}
