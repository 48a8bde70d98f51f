/*
 * Declares the Retrofit GET endpoints for city weather, location-based weather, short-term
 * forecasts, news lists, external ads and a weather forecast. Each returns an unparsed
 * ResponseBody call, so callers do their own JSON handling. The two weather methods share a Java
 * name and are told apart only by their parameter lists: one takes a city id, the other
 * coordinates and address parts. The weather and news calls also carry bizId, timestamp and sign
 * query parameters, which callers must build.
 */
package com.meizu.flyme.weather.cityWeather.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherInfoApi {

    //获取v8的城市天气数据
    @GET("v9/weather/city")
    Call<ResponseBody> getV8WeatherJsonFromIntel(@Query("cityId") String cityId,
                                                 @Query("bizId") String bizId,
                                                 @Query("timestamp") String timeStamp,
                                                 @Query("sign") String sign);

    //获取v8的定位城市天气数据
    @GET("v9/weather/citylbs")
    Call<ResponseBody> getV8WeatherJsonFromIntel(@Query("lat") String lat, @Query("lon") String lon,
                                                 @Query("country") String country,
                                                 @Query("province") String province,
                                                 @Query("city") String city,
                                                 @Query("region") String region,
                                                 @Query("street") String street,
                                                 @Query("bizId") String bizId,
                                                 @Query("timestamp")String timeStamp,
                                                 @Query("sign") String sign);

    //获取短时预报
    @GET("huafeng/nowcasting")
    Call<ResponseBody> getShortTimeWeather(@Query("lat") String lat, @Query("lon") String lon);

    //获取新闻数据
    @GET("v6/news/list")
    Call<ResponseBody> getV6NewsJsonFromIntel(@Query("oneset") String oneset,
                                              @Query("cityId") String cityId,
                                              @Query("locateCity") String locateCity,
                                              @Query("bizId") String bizId,
                                              @Query("timestamp") String timeStamp,
                                              @Query("sign") String sign);

    /**
     * Takes the same query parameters as the v6 news call and differs only in its path.
     */
    @GET("v7/news/list")
    Call<ResponseBody> getV7NewsJsonFromIntel(@Query("oneset") String oneset,
                                              @Query("cityId") String cityId,
                                              @Query("locateCity") String locateCity,
                                              @Query("bizId") String bizId,
                                              @Query("timestamp") String timeStamp,
                                              @Query("sign") String sign);

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root and ignores any
     * path in the base URL.
     */
    @GET("/unauth/cpad/list")
    Call<ResponseBody> getExternalAd();

    /**
     * Takes no parameters; the result is cached app-wide by CityWeatherSP.saveWeatherForecast.
     */
    @GET("content/getWeatherForecast")
    Call<ResponseBody> getWeatherForecast();
}
