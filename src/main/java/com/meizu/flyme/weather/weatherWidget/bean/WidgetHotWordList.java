/*
 * Wraps a list of WidgetHotWordBean entries in the public field news.
 */
package com.meizu.flyme.weather.weatherWidget.bean;

import java.util.List;

public class WidgetHotWordList {
    public List<WidgetHotWordBean> news;
}
