/*
 * Wraps a single DataBean, not a list. It holds upTemp, downTemp and rainCount as ints and a
 * context string; data is null until set.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;

/**
 * The 40-day summary: temperature rises and drops and rainy spells.
 */
public class CityFortyForecastResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * These int counts default to 0, which cannot be told apart from a reply that gives 0.
         */
        private int upTemp;
        private int downTemp;
        private int rainCount;
        /**
         * The only free-text field; it stays null until set.
         */
        private String context;

        public int getUpTemp() {
            return upTemp;
        }

        public void setUpTemp(int upTemp) {
            this.upTemp = upTemp;
        }

        public int getDownTemp() {
            return downTemp;
        }

        public void setDownTemp(int downTemp) {
            this.downTemp = downTemp;
        }

        public int getRainCount() {
            return rainCount;
        }

        public void setRainCount(int rainCount) {
            this.rainCount = rainCount;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
