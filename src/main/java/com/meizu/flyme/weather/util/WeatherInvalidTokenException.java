/*
 * Checked exception for a rejected token that extends Exception directly, so catching
 * WeatherException does not catch it.
 */
package com.meizu.flyme.weather.util;

public class WeatherInvalidTokenException extends Exception {
    private static final long serialVersionUID = -4691425034658695356L;

    /**
     * Matches the HTTP 401 Unauthorized status.
     */
    public static final int INVALID_TOKEN_RESPONSE_CODE = 401;

    public WeatherInvalidTokenException() {
        super();
    }

    public WeatherInvalidTokenException(String msg) {
        super(msg);
    }

    public WeatherInvalidTokenException( String msg, Exception cause ) {
        super( msg, cause );
    }
}
