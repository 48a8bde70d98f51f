package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.io.Serializable;

/**
 * The code and msg that every reply of the weather SDK's server carries; each reply adds its data.
 */
public class BaseResponse implements Serializable {
    private int code;
    private String msg;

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
}
