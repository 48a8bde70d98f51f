/*
 * Holds a start and an end color as int values. They come from a fixed default pair, from ints, or
 * from strings passed to Util.parseColor together with the value already stored.
 */
package com.meizu.flyme.weather.modules.home.weatherVideo.bean;

import android.graphics.Color;

import com.meizu.flyme.weather.util.Util;

public class VideoColorBean {
    private int startColor = 0;
    private int endColor = 0;

    public VideoColorBean() {
        startColor = Color.parseColor("#5B9DD6");
        endColor = Color.parseColor("#A2D0F1");
    }

    public VideoColorBean(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public VideoColorBean(String startColor, String endColor) {
        // Field initializers run before this body, so the second argument passed here is always 0.
        this.startColor = Util.parseColor(startColor, this.startColor);
        this.endColor = Util.parseColor(endColor, this.endColor);
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setStartColor(String startColor) {
        // Unlike in the String constructor, the second argument here is whatever color is already
        // stored, not 0.
        this.startColor = Util.parseColor(startColor, this.startColor);
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = Util.parseColor(endColor, this.endColor);
    }
}
