// Stand-in for the combined splash SDK's server envelope: {"code":200,"message":"...","value":...}.
package com.meizu.flyme.adcombined.SplashAd.bean;

public class ServerResponse<T> {
    private int code;
    private String message;
    private T value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
