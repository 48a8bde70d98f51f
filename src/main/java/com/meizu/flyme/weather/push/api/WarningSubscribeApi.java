/*
 * Declares Retrofit GET endpoints under v2/alerm. One returns a WeatherResponse that wraps a list
 * of strings for an imei. The other two send a subserviceString and return a raw WeatherResponse.
 */
package com.meizu.flyme.weather.push.api;

import com.meizu.flyme.weather.server.WeatherResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WarningSubscribeApi {
    /**
     * Every call carries bizId, timestamp and sign query parameters, which the caller must
     * compute. No request is sent until the returned Call is executed or enqueued.
     */
    @GET("v2/alerm/list")
    Call<WeatherResponse<List<String>>> queryCityWarning(@Query("imei") String imei,
                                                        @Query("bizId") String bizId,
                                                        @Query("timestamp") String timestamp,
                                                        @Query("sign") String sign);

    /**
     * The raw WeatherResponse type leaves the response body's type parameter unchecked.
     */
    @GET("v2/alerm/push/token")
    Call<WeatherResponse> addCityWarning(@Query("subserviceString") String subserviceString,
                                         @Query("bizId") String bizId,
                                         @Query("timestamp") String timestamp,
                                         @Query("sign") String sign);

    @GET("v2/alerm/del")
    Call<WeatherResponse> deleteCityWarning(@Query("subserviceString") String subserviceString,
                                            @Query("bizId") String bizId,
                                            @Query("timestamp") String timestamp,
                                            @Query("sign") String sign);
}
