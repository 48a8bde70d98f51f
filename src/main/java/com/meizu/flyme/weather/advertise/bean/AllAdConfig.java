/*
 * Holds three ad lists side by side, one of AdConfig, one of ExternalAdBean and one of HomeAdBean,
 * each read and replaced through its own getter and setter. Nothing is filled in by default, so an
 * unset list reads as null.
 */
package com.meizu.flyme.weather.advertise.bean;

import com.meizu.flyme.weather.modules.home.homead.bean.HomeAdBean;
import com.meizu.flyme.weather.modules.home.page.view.adview.bean.ExternalAdBean;

import java.util.List;

public class AllAdConfig {

    private List<AdConfig> mzAd;
    private List<ExternalAdBean> cpAd;
    private List<HomeAdBean> homeAd;

    public List<AdConfig> getMzAd() {
        return mzAd;
    }

    public void setMzAd(List<AdConfig> mzAd) {
        this.mzAd = mzAd;
    }

    public List<ExternalAdBean> getCpAd() {
        return cpAd;
    }

    public void setCpAd(List<ExternalAdBean> cpAd) {
        this.cpAd = cpAd;
    }

    public List<HomeAdBean> getHomeAd() {
        return homeAd;
    }

    public void setHomeAd(List<HomeAdBean> homeAd) {
        this.homeAd = homeAd;
    }


}
