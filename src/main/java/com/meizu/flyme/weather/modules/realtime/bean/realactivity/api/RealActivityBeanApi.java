/*
 * Declares the Retrofit GET for the activity endpoint. Biz id, timestamp and signature are sent as
 * query parameters, and the raw body is returned for the caller to parse.
 */
package com.meizu.flyme.weather.modules.realtime.bean.realactivity.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @see {@link RequestManger#getSignString}
 */

public interface RealActivityBeanApi {

    @GET("v2/arr/activity")
    Call<ResponseBody> getRealActivityBeanApiFromIntel(@Query("bizId") String bizId, @Query("timestamp") String time, @Query("sign") String sign);
}
