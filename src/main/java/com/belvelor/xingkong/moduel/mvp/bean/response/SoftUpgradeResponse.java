/*
 * Carries the update check's payload inside the BaseResponse envelope: a version number, a url
 * string and content text. Because version is an int, it can be compared as a plain integer.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;

/**
 * The app's update check.
 */
public class SoftUpgradeResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays 0 when the key is missing from the parsed JSON.
         */
        private int version;
        private String url;
        private String content;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
