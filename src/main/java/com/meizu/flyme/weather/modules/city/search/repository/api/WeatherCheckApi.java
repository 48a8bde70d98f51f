/*
 * Retrofit declarations that fetch the full city list and the full scenic-spot list as raw
 * response bodies.
 */
package com.meizu.flyme.weather.modules.city.search.repository.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WeatherCheckApi {
    @GET("https://res.weather.example/static/system/city_v3.json")
    Call<ResponseBody> getCityV3();

    @GET("https://res.weather.example/static/system/scenic_v3.json")
    Call<ResponseBody> getScenicV3();
}
