/*
 * Retrofit service with one GET call that returns the home ad JSON as an unparsed response body.
 */
package com.meizu.flyme.weather.modules.home.homead.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeAdApi {
    @GET("https://ad-res.example/static/system/ad/homead.json")
    Call<ResponseBody> getHomeAd();
}
