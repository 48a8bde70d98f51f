/*
 * Read-only holder for the activity cards: a list of entries, each with an image URL, title,
 * description and two jump URLs. Nothing in the class sets the fields, so they are filled from
 * outside it.
 */
package com.meizu.flyme.weather.modules.realtime.bean.realactivity;

import java.util.List;

/**
 * The answer of v2/arr/activity: the activity cards shown under the real-time rain curve.
 */
public class RealActivityBean {

    /**
     * Null until filled; getValue hands out this same list, not a copy.
     */
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String imgUrl;
        private String title;
        private String desc;
        private String jumpUrl;
        private String defaultJumpUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getDefaultJumpUrl() {
            return defaultJumpUrl;
        }
    }
}
