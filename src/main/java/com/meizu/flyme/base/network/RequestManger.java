/*
 * Lazy singleton holding one Retrofit, built on an OkHttp client with 15-second connect and read
 * timeouts, Gson conversion and RxJava2 call adapters. getWeatherApi creates service interfaces
 * from it. ServerSetting's interceptor is added to the client, so any call can be redirected by
 * the weather.server property. getSignString is static and needs no instance.
 */
package com.meizu.flyme.base.network;

import com.meizu.flyme.media.news.util.MD5Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the weather server's Retrofit client once and hands out its API interfaces; also signs
 * the requests.
 */
public class RequestManger {

    private static final String WEATHER_BASE_URL = "https://weather.example/";

    private static RequestManger sInstance;

    private final Retrofit mWeatherRetrofit;

    private RequestManger() {
        // The interceptor reads the property on each request, so changing it later still takes
        // effect.
        OkHttpClient client = ServerSetting.apply(new OkHttpClient.Builder())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        mWeatherRetrofit = new Retrofit.Builder()
                .baseUrl(WEATHER_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RequestManger getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManger();
        }
        return sInstance;
    }

    public <T> T getWeatherApi(Class<T> api) {
        // Retrofit builds a new proxy on each call, while all proxies share the one client.
        return mWeatherRetrofit.create(api);
    }

    /**
     * The lower-case hex MD5 of the values joined in the given order (the key last).
     */
    public static String getSignString(List<String> values) {
        // Values are concatenated in list order with no separator, so reordering the list changes
        // the signature.
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value);
        }
        return MD5Utils.MD5Encode(builder.toString(), "UTF-8");
    }
}
