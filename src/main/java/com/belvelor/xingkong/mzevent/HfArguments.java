/*
 * Shared string key constants for a city id, a city name and a position value.
 */
package com.belvelor.xingkong.mzevent;

public class HfArguments {
    public final static String CITY_ID = "cityId";
    public final static String CITY_NAME = "cityName";
    public final static String FIFTEEN_USER_POSITION = "FifteenUserPosition";
}
