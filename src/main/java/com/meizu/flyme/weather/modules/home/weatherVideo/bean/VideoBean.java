/*
 * Describes one weather video: its id, the weather type codes it applies to, and an optional
 * gradient color pair. The setters return this so a definition can be chained, as in new
 * VideoBean(3).addWeatherType(1).setVideoColorBean(a, b).
 */
package com.meizu.flyme.weather.modules.home.weatherVideo.bean;

import java.util.ArrayList;

public class VideoBean {
    /**
     * Starts at -1, but the only constructor always overwrites it.
     */
    private int mVideoId = -1;
    private ArrayList<Integer> mWeatherTypeList = new ArrayList<>();
    private VideoColorBean mVideoColorBean;

    public VideoBean(int videoId) {
        mVideoId = videoId;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public VideoBean addWeatherType(int weatherType) {
        mWeatherTypeList.add(weatherType);
        return this;
    }

    /**
     * Scans every added type in order. Duplicates kept by addWeatherType do not change the answer.
     */
    public boolean isContainWeatherType(int weatherType) {
        for (int type : mWeatherTypeList) {
            if (type == weatherType) {
                return true;
            }
        }
        return false;
    }

    public VideoBean setVideoColorBean(String startColor, String endColor) {
        // Reuses an existing color bean instead of replacing it, so a reference taken earlier from
        // getVideoColorBean sees the new colors.
        if (mVideoColorBean == null) {
            mVideoColorBean = new VideoColorBean(startColor, endColor);
        } else {
            mVideoColorBean.setStartColor(startColor);
            mVideoColorBean.setEndColor(endColor);
        }

        return this;
    }

    public VideoColorBean getVideoColorBean() {
        return mVideoColorBean;
    }

    public int getStartColor() {
        // With no color pair set this returns 0, and getEndColor does the same.
        if(mVideoColorBean == null){
            return 0;
        }
        return mVideoColorBean.getStartColor();
    }

    public int getEndColor() {
        if(mVideoColorBean == null){
            return 0;
        }
        return mVideoColorBean.getEndColor();
    }
}
