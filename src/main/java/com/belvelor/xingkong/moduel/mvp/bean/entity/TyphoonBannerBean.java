/*
 * Pairs a banner text with an int image id for a typhoon banner.
 */
package com.belvelor.xingkong.moduel.mvp.bean.entity;

/**
 * desc   : 功能描述：台风
 */
public class TyphoonBannerBean {

    private String bannerText;
    private int ImageId;

    public TyphoonBannerBean(String bannerText, int imageId) {
        this.bannerText = bannerText;
        // The field ImageId differs from the parameter imageId only in case, so the bare name
        // already refers to the field.
        ImageId = imageId;
    }

    public String getBannerText() {
        return bannerText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }
}
