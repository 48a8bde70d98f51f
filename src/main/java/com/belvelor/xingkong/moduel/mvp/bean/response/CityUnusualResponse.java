/*
 * Wraps a single DataBean holding brief, a list of strings. Both data and brief are null until
 * set, so both need checks before iterating.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Unusual weather of a city.
 */
public class CityUnusualResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<String> brief;

        public List<String> getBrief() {
            return brief;
        }

        public void setBrief(List<String> brief) {
            this.brief = brief;
        }
    }
}
