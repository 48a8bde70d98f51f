/*
 * Wraps a single DataBean whose only content is a list of strings. Both data and list are null
 * until set, so each needs a check before reading.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Part of a city's life index.
 */
public class CityLifeIndexPartResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
