/*
 * Defines what a widget updater must provide: build RemoteViews for the given widget ids from
 * theme and weather data, respond to a theme change, and apply hot word data to the widget.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import android.content.Context;
import android.widget.RemoteViews;

import com.meizu.flyme.weather.weatherWidget.bean.WidgetHotWordBean;
import com.meizu.flyme.weather.weatherWidget.bean.WidgetThemeBean;
import com.meizu.flyme.weather.weatherWidget.bean.WidgetWeatherBean;

public interface AbsWidgetUpdate {

    RemoteViews getRemoteViews(Context context, WidgetThemeBean widgetTheme, WidgetWeatherBean widgetWeatherBean, int[] appWidgetIds);

    void onThemeChange(Context context, WidgetThemeBean widgetTheme, WidgetWeatherBean widgetWeatherBean);

    void onUpdateHotWord(Context context, WidgetHotWordBean bean);

}
