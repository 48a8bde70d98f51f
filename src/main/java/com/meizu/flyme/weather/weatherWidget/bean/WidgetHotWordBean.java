/*
 * Holds one hot word with integer channel and type plus a supplier string.
 */
package com.meizu.flyme.weather.weatherWidget.bean;

public class WidgetHotWordBean {
    public int channel;
    public String hotword;
    public String supplier;
    public int type;
}
