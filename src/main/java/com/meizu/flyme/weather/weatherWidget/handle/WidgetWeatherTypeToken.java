/*
 * Subclassing TypeToken captures the generic WeatherResponse<WidgetWeatherBean> type so that Gson
 * can parse a city-id weather response into it.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import com.google.gson.reflect.TypeToken;
import com.meizu.flyme.weather.server.WeatherResponse;
import com.meizu.flyme.weather.weatherWidget.bean.WidgetWeatherBean;

class WidgetWeatherTypeToken extends TypeToken<WeatherResponse<WidgetWeatherBean>> {

    final WidgetActionHandler handler;

    WidgetWeatherTypeToken(WidgetActionHandler handler) {
        this.handler = handler;
    }
}
