/*
 * Carries a numeric reason for a failed locate, read back with getError. The no-argument form uses
 * ERROR_DEFAULT, and LocationManager picks the code that matches the check that failed.
 */
package com.meizu.flyme.weather.city.location;

public class LocationException extends Exception {

    public static final int ERROR_NONE = -1;
    public static final int ERROR_DEFAULT = 0;

    public static final int ERROR_NO_NET = 1;
    public static final int ERROR_NOT_ALLOW_LOCATE = 2;
    public static final int ERROR_NO_PERMISSION = 3;
    private int error;

    public LocationException() {
        this(ERROR_DEFAULT);
    }

    public LocationException(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
