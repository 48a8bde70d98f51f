/*
 * Model for the news-flow row, holding two public load-state flags.
 */
package com.meizu.flyme.weather.modules.index.bean;

public class NewsFlowBean {
    public boolean isLoadedData = false;
    public boolean isLoadingData = false;
}
