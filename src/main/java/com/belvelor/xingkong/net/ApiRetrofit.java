/*
 * Builds, once per process, three ApiService proxies that share one OkHttpClient with 15-second
 * connect and read timeouts, each pointed at its own base url. getInstance creates the single
 * instance lazily, and callers then pick the service for the server they need.
 */
package com.belvelor.xingkong.net;

import com.meizu.flyme.base.network.ServerSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service per server of the SDK: the data server, the ad (dsp) server and the api server.
 */
public class ApiRetrofit {

    /**
     * volatile, so a thread that sees a non-null reference also sees the fully built services.
     */
    private static volatile ApiRetrofit sInstance;

    private final ApiService mApiService;
    private final ApiService mAdApiService;
    private final ApiService mLiangApiService;

    private ApiRetrofit() {
        OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        mApiService = create(client, ApiService.BASE_SERVER_URL);
        mAdApiService = create(client, ApiService.AD_BASE_SERVER_URL);
        mLiangApiService = create(client, ApiService.BASE_API_URL);
    }

    public static ApiRetrofit getInstance() {
        // The outer check keeps later calls lock-free; the inner check under the lock stops two
        // threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new ApiRetrofit();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each service gets its own Retrofit with Gson conversion and an RxJava2 call adapter, so its
     * methods can return RxJava2 types.
     */
    private static ApiService create(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return mApiService;
    }

    public ApiService getAdApiService() {
        return mAdApiService;
    }

    public ApiService getLiangApiService() {
        return mLiangApiService;
    }
}
