/*
 * Two-level envelope around short-time weather: the outer object has a code and a value, and that
 * value holds its own code plus the ShortTimeWeatherBean data.
 */
package com.meizu.flyme.weather.modules.home.page.view.main.bean;
public class ShortTimeWeatherResponse {
    private int code; private ShortTimeWeatherHuaFengResponse value;
    public int getCode() { return code; }
    public ShortTimeWeatherHuaFengResponse getValue() { return value; }
 public static class ShortTimeWeatherHuaFengResponse {
        private int code; private ShortTimeWeatherBean data;
        public int getCode() { return code; }
        public ShortTimeWeatherBean getData() { return data; }
    } }
