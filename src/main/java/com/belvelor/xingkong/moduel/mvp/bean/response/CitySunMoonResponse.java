package com.belvelor.xingkong.moduel.mvp.bean.response;

/**
 * Sun and moon times: one day's, as SunAndMoonResponse holds them.
 */
public class CitySunMoonResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends SunAndMoonResponse {
    }
}
