/*
 * Retrofit interface with one GET call returning the raw response body.
 */
package com.meizu.flyme.weather.cityWeather.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DeviceInfoApi {

    @GET("aider/system/isHighDevice")
    Call<ResponseBody> isHighDevice();
}
