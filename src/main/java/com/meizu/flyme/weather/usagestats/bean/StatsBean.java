/*
 * Carries one card's state for exposure tracking: seven fields, each with a plain getter and
 * setter and no checks, so any value, null included, is stored as given, and what the fields mean
 * is decided by the code that reads the bean.
 */
package com.meizu.flyme.weather.usagestats.bean;

import com.meizu.flyme.weather.usagestats.IStatsCallback;

import flyme.support.v7.widget.RecyclerView;

/**
 * 埋点卡片数据: one card (a life index or an ad) whose exposure UsageStatsManager tracks. type is
 * UsageStatsManager.TYPE_INDEX or TYPE_EXTERNALAD; needUpdate marks it for the next
 * notifyStatsState, report says its exposure is already logged.
 */
public class StatsBean {
    /**
     * Kept by reference; a RecyclerView reuses its holders, so by the time this is read the holder
     * may be bound to another item.
     */
    private RecyclerView.ViewHolder viewHolder;
    private String content;
    private String cityName;
    private int type;
    private boolean needUpdate;
    /**
     * Kept apart from needUpdate, so a card can be due for an update and already reported at the
     * same time; both start false.
     */
    private boolean report;
    private IStatsCallback statsCallback;

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public IStatsCallback getStatsCallback() {
        return statsCallback;
    }

    public void setStatsCallback(IStatsCallback statsCallback) {
        this.statsCallback = statsCallback;
    }
}
