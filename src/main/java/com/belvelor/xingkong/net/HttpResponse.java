package com.belvelor.xingkong.net;

/**
 * The servers' envelope: code 200 means success, msg explains a failure, data is the payload.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
