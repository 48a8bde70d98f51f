package com.meizu.flyme.base.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's HTTP clients at another server: the system property
 * "weather.server" (a base URL such as http://127.0.0.1:8080). When it is set, each request keeps
 * its path and query and goes to that scheme, host and port instead; unset, URLs stay as they are.
 */
public final class ServerSetting {
    public static final String PROPERTY = "weather.server";

    private ServerSetting() {
    }

    public static String url(String url) {
        HttpUrl server = server();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return server == null || parsed == null ? url : redirect(parsed, server).toString();
    }

    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl server = server();
                if (server != null) {
                    request = request.newBuilder().url(redirect(request.url(), server)).build();
                }
                return chain.proceed(request);
            }
        });
    }

    private static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    private static HttpUrl redirect(HttpUrl url, HttpUrl server) {
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
