/*
 * A category's item list. Each DataBean inherits the topic fields of TopicResponse.DataBean and
 * adds a url string, which is null until set.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

/**
 * A category's feed items: a topic with its link.
 */
public class CategoryContentResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Usable wherever a TopicResponse.DataBean is expected.
     */
    public static class DataBean extends TopicResponse.DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
