/*
 * Holds the list of weather entries in one object; the constructor stores the caller's list
 * itself, not a copy, so later edits to that list show through.
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean;

import android.support.annotation.NonNull;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

public class ChatListData {
    @NonNull
    public ArrayList<WeatherModelBean.ValueData.WeathersData> weathersData;

    public ChatListData(@NonNull ArrayList<WeatherModelBean.ValueData.WeathersData> weathersData) {
        this.weathersData = weathersData;
    }

}
