// Stand-in for the combined splash SDK's HTTP client: OkHttp (pointed by ServerSetting), the answer
// parsed with fastjson, code 200 answers of GETs cached, callbacks on the main thread.
package com.meizu.flyme.adcombined.SplashAd.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.meizu.flyme.adcombined.SplashAd.SplashAdManager;
import com.meizu.flyme.adcombined.SplashAd.bean.ServerResponse;
import com.meizu.flyme.adcombined.SplashAd.net.request.CacheSpHelper;
import com.meizu.flyme.adcombined.SplashAd.util.JsonUtil;
import com.meizu.flyme.base.network.ServerSetting;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private final OkHttpClient mClient = ServerSetting.apply(new OkHttpClient.Builder()).build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void getRequest(String url, final String cacheKey, Map<String, String> params,
                               TypeReference<ServerResponse<T>> type, INetCallback<T> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), cacheKey, type, callback);
    }

    public <T> void postRequest(String url, Map<String, String> params,
                                TypeReference<ServerResponse<T>> type, INetCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()).build(), null, type, callback);
    }

    private <T> void send(Request request, final String cacheKey, final TypeReference<ServerResponse<T>> type,
                          final INetCallback<T> callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body() == null ? null : response.body().string();
                if (!response.isSuccessful() || json == null) {
                    fail(callback, "http " + response.code());
                    return;
                }
                final ServerResponse<T> result;
                try {
                    result = JsonUtil.parseResultModel(json, type);
                } catch (RuntimeException e) {
                    fail(callback, e.getMessage());
                    return;
                }
                if (result == null || result.getCode() != 200) {
                    fail(callback, result == null ? "empty answer" : "code " + result.getCode());
                    return;
                }
                if (cacheKey != null) {
                    CacheSpHelper.putRequestCache(SplashAdManager.getInstance().getApplicationContext(), cacheKey, json);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result.getValue());
                    }
                });
            }
        });
    }

    private void fail(final INetCallback<?> callback, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }
}
