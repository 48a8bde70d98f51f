/*
 * Holds the alarm list taken from the response's data field for one city.
 */
package com.meizu.flyme.weather.modules.warn.api;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import java.util.ArrayList;

public class WarningResponse {
    public ArrayList<WeatherModelBean.AlarmsData> data;
}
