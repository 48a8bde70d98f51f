/*
 * Declares three Retrofit GET endpoints that take the same four query parameters: city id,
 * business id, timestamp and signature. Each returns a Call, so the caller decides whether to run
 * it synchronously or asynchronously. The warning presenter runs getWeatherWarning synchronously
 * on its IO thread.
 */
package com.meizu.flyme.weather.modules.warn.api;

import com.meizu.flyme.weather.server.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherWarningApi {

    @GET("v2/alarm/city")
    Call<WeatherResponse<WarningResponse>> getWeatherWarning(@Query("cityId") String cityId, @Query("bizId") String bizId, @Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("unusual/city")
    Call<WeatherResponse<UnusualResponse>> getWeatherUnusual(@Query("cityId") String cityId, @Query("bizId") String bizId, @Query("timestamp") String timestamp, @Query("sign") String sign);

    @GET("unusual/pushCity")
    Call<WeatherResponse<UnusualResponse>> getWeatherUnusualPush(@Query("cityId") String cityId, @Query("bizId") String bizId, @Query("timestamp") String timestamp, @Query("sign") String sign);
}
