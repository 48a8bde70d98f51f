/*
 * Retrofit service for the widget. Each annotated method becomes a GET on a path relative to the
 * Retrofit base URL, sends every parameter as a query parameter, and returns a Call that the
 * caller runs.
 */
package com.meizu.flyme.weather.weatherWidget.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The widget's calls; each returns the raw body, which WidgetActionHandler parses and caches.
 */
public interface WidgetWeatherApi {

    /**
     * Signed request: appId, timestamp and sign travel with the city id.
     */
    @GET("v9/widget/weather/city")
    Call<ResponseBody> getWidgetWeaterByCityId(@Query("cityId") String cityId,
                                               @Query("appId") String appId,
                                               @Query("timestamp") String timeStamp,
                                               @Query("sign") String sign);

    /**
     * Looks the city up by coordinates plus the address parts; Retrofit leaves out any query
     * parameter whose value is null.
     */
    @GET("v9/widget/weather/citylbs")
    Call<ResponseBody> getWidgetWeaterByLatLon(@Query("lat") String lat, @Query("lon") String lon,
                                               @Query("country") String country,
                                               @Query("province") String province,
                                               @Query("city") String city,
                                               @Query("region") String region,
                                               @Query("street") String street,
                                               @Query("appId") String appId,
                                               @Query("timestamp") String timeStamp,
                                               @Query("sign") String sign);

    @GET("v9/widget/hotwords")
    Call<ResponseBody> getHotWords(@Query("type") String type);
}
