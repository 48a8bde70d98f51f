/*
 * Bundle of an animation file name, a start and an end colour, and a share background file name,
 * all fixed at construction.
 */
package com.meizu.flyme.weather.common;

public class AnimData {

    private String animFileName = "";
    private String startColor = "";
    private String endColor = "";
    private String shareBgFileName = "";

    /**
     * This constructor is the only writer, and no setters exist, so each value, null included,
     * stays as passed.
     */
    public AnimData(String animFileName, String startColor, String endColor, String shareBgFileName) {
        this.animFileName = animFileName;
        this.startColor = startColor;
        this.endColor = endColor;
        this.shareBgFileName = shareBgFileName;
    }

    public String getAnimFileName() {
        return animFileName;
    }

    public String getShareBgFileName() {
        return shareBgFileName;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
