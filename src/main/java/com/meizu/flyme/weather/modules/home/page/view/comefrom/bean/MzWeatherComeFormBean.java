/*
 * Data holder for the data-source row; ViewBinderForMzComeFrom treats a null or empty iconUrl as
 * having no icon.
 */
package com.meizu.flyme.weather.modules.home.page.view.comefrom.bean;

/**
 * Describe:数据来源 bean 绑定数据
 *
 */

public class MzWeatherComeFormBean {
    private String comeFrom;
    private String iconUrl;

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
