/*
 * Retrofit endpoint that fetches every ad configuration wrapped in a WeatherResponse, as an RxJava
 * Observable.
 */
package com.meizu.flyme.weather.advertise;

import com.meizu.flyme.weather.advertise.bean.AllAdConfig;
import com.meizu.flyme.weather.server.WeatherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AdApi {

    @GET("/unauth/config/get")
    Observable<WeatherResponse<AllAdConfig>> getAllAdConfig();
}
