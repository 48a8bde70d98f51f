/*
 * Callbacks that pass a page's ad value data, toolbar temperature text and toolbar city item to
 * whatever implements them.
 */
package com.meizu.flyme.weather.modules.home.page;

import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

public interface IWeatherFragmentCallBackListener {

    void showAndHideHomeAd(WeatherModelBean.ValueData hasHomeAd);

    void setToolBarTempText(String currentTemp);

    void setToolBarCityName(NewCityItem newCityItem);
}
