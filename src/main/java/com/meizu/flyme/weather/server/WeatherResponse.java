/*
 * Generic envelope for weather server answers; it gives IResponse access to the status code, the
 * message and a payload of type T.
 */
package com.meizu.flyme.weather.server;

import com.meizu.flyme.base.network.response.IResponse;

/**
 * The weather server's envelope: {"code":200,"message":"...","value":...}.
 */
public class WeatherResponse<T> implements IResponse<T> {

    private int code;
    private String message;
    private T value;

    @Override
    public boolean isSuccessful() {
        // Only the body's code field decides success, separately from the HTTP status; any other
        // value, including 0 when the field was never set, counts as failure.
        return code == 200;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public T getValue() {
        return value;
    }
}
