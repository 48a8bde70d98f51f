/*
 * Carries the id as a bare int in data; it reads 0 until set.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

/**
 * A located city's id.
 */
public class CityIdResponse extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
