/*
 * Holds the unusual-weather payload taken from the response's data field.
 */
package com.meizu.flyme.weather.modules.warn.api;

import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

public class UnusualResponse {
    public WeatherModelBean.UnusualWeather data;
}
