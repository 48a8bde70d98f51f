/*
 * Checked exception for weather operations that can carry a numeric status code alongside its
 * message and cause.
 */
package com.meizu.flyme.weather.util;

public class WeatherException extends Exception {

    private static final long serialVersionUID = -8482123379423855373L;
    /**
     * Stays -1 whenever a constructor without a statusCode argument is used, so -1 means that no
     * code was given.
     */
    private int statusCode = -1;

    public WeatherException( Exception cause) {
        super(cause);
    }

    public WeatherException(String msg) {
        super(msg);
    }

    public WeatherException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public WeatherException(String msg, Exception cause) {
        super(msg, cause);
    }

    public WeatherException(String msg, Exception cause, int statusCode) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
