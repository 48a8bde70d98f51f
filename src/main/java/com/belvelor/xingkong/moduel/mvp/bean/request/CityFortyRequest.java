package com.belvelor.xingkong.moduel.mvp.bean.request;

/**
 * Request body naming a city, for the 40-day forecast: the same body as CityCurrentRequest.
 */
public class CityFortyRequest extends CityCurrentRequest {
}
