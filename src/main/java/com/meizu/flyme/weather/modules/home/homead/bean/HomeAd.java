package com.meizu.flyme.weather.modules.home.homead.bean;

import java.util.List;

/**
 * The home ad answer of the ad server: a list of ads, each with its image, jump target and the
 * devices it is disabled on (0 none, 1 high devices, 2 low devices).
 */
public class HomeAd {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String img;
        private String jumpUrl;
        private int disabledType;

        public String getImg() {
            return img;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getDisabledType() {
            return disabledType;
        }
    }
}
