package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A located city's id.
 */
public class CityIdResponse implements Serializable {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
